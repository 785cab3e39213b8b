/*
 * Turns an OkHttp response into an object of the callback's response type: a null response fails
 * with an IllegalStateException carrying a user-facing message, a null body yields null, and
 * otherwise the body text goes to LoginInvalidUtils before JsonUtils converts it.
 */
package com.zendevan.library1.network.callback;

import com.zendevan.library1.util.JsonUtils;
import com.zendevan.library1.util.LoginInvalidUtils;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class JsonCallback<T> extends ResultCallback<T> {
    public JsonCallback() {
    }

    private String decode(String string) {
        return string;
    }


    @Override
    public T parseNetworkResponse(Response response) throws IllegalStateException {
        if (response == null) {
            throw new IllegalStateException("网络不佳，请检查网络设置");

        }
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try {
            Type type = responseType();
            String jsonString = null;

            if (type != null) {
                // string() consumes the body, so the same text serves both the login check and the
                // conversion.
                String originJsonObj = body.string();

                LoginInvalidUtils.dealLoginInvalid(originJsonObj);
                jsonString = decode(originJsonObj);
            }

            return JsonUtils.toObj(jsonString, type);
        } catch (Exception e) {
            // Any failure here, including from the login check, reaches the caller wrapped in an
            // IllegalStateException.
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }
}
