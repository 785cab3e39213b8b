// Stand-in for OkServer's download listener (not served): told of a download's start, progress,
// error, finish (with the downloaded File) and removal, on the main thread.
package com.lzy.okserver.download;

import com.lzy.okgo.model.Progress;

public abstract class DownloadListener {
    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    /**
     * Takes Object here; in OkServer it takes the downloaded File.
     */
    public abstract void onFinish(Object t, Progress progress);

    public abstract void onRemove(Progress progress);
}
