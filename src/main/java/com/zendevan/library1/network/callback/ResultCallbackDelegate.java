/*
 * Adapts OkHttp's Callback to a ResultCallback by routing each outcome through
 * OKHttpClientManager: transport failures and HTTP 400 to 599 replies go to the error path, and
 * parsed replies go to the success or failed path. The wrapped callback both parses the response
 * and is the target of every dispatch.
 */
package com.zendevan.library1.network.callback;

import com.zendevan.library1.model.Response2345;
import com.zendevan.library1.network.OKHttpClientManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

public class ResultCallbackDelegate implements Callback {
    private ResultCallbackDelegate() {
    }

    public ResultCallbackDelegate(ResultCallback resultCallback) {
        mCallback = resultCallback;
    }


    public ResultCallback mCallback;

    @Override
    public void onFailure(Call request, IOException e) {
        OKHttpClientManager.getInstance().sendErrorResultCallback(e, mCallback);
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // For a status from 400 to 599 the body text becomes the message of a RuntimeException and
        // the callback is not asked to parse; if reading the body throws an IOException, that
        // exception is reported instead.
        if (response.code() >= 400 && response.code() <= 599) {
            try {
                String errorResult = response.body().string();
                OKHttpClientManager.getInstance().sendErrorResultCallback(new RuntimeException(errorResult), mCallback);
            } catch (IOException e) {
                e.printStackTrace();
                OKHttpClientManager.getInstance().sendErrorResultCallback(e, mCallback);
            }

            return;
        }

        try {
            Object result = mCallback.parseNetworkResponse(response);
            // A Response2345 counts as success only when its code field is 200; a parsed body with
            // code 500 goes to the failed path with the object itself. Any other result, null
            // included, goes to success.
            if (result instanceof Response2345) {
                Response2345 response2345 = (Response2345) result;
                if (response2345.code == 200) {
                    OKHttpClientManager.getInstance().sendSuccessResultCallback(result, mCallback);
                } else {
                    OKHttpClientManager.getInstance().sendFailedResultCallback(response2345, mCallback);
                }
            } else {
                OKHttpClientManager.getInstance().sendSuccessResultCallback(result, mCallback);
            }

        } catch (IOException e) {
            // Every exception thrown while parsing or dispatching ends in the error callback.
            OKHttpClientManager.getInstance().sendErrorResultCallback(e, mCallback);
        } catch (JSONException e) {
            OKHttpClientManager.getInstance().sendErrorResultCallback(e, mCallback);
        } catch (Exception e) {
            OKHttpClientManager.getInstance().sendErrorResultCallback(e, mCallback);
        }
    }
}
