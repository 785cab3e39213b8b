/*
 * Base for OkGo callbacks that gives errors, finish and download progress a default handling, so
 * subclasses only convert and deliver the response.
 */
package app.net.callback;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/**
 * 回调基类，子类负责把响应转换为结果
 */
public abstract class ResponseCallback<T> implements Callback<T> {

    @Override
    public void onError(Response<T> response) {
        // Both the response and its exception are checked, so an error without a cause prints
        // nothing.
        if (response != null && response.getException() != null) {
            response.getException().printStackTrace();
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void downloadProgress(Progress progress) {
    }
}
