/*
 * Builds a text record of each OkHttp call and, for URLs containing the cloud query path, keeps
 * the latest request and response text in two static fields shared by every instance, so the last
 * matching call overwrites earlier ones. intercept first reads the request body to build the
 * request text, then proceeds down the chain, buffers the whole response body and reads a clone of
 * it for the response text. Failures while building either text are kept out of the call; only a
 * chain failure that leaves no response is rethrown.
 */
package com.zendevan.library1.network;

import android.text.TextUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class HttpLogInterceptor implements Interceptor {
    private static final String TAG = "HttpLogInterceptor";
    private final Charset UTF8 = Charset.forName("UTF-8");
    public static String requestQueryInfo;
    public static String responseQueryInfo;

    /**
     * True only for a non-empty URL containing the cloud query path; an empty string, which url
     * still holds when the request stage fails before it is set, gives false, so nothing is stored
     * for that failure.
     */
    private boolean needRequestInfo(String requestUrl) {
        return !TextUtils.isEmpty(requestUrl)
            && requestUrl.contains("/v3/user/cloud/query");
    }

    @Override public Response intercept(Chain chain) throws IOException {
        RequestBody requestBody;
        String content = null;
        String url = "";
        String requestLog = "";
        Request request = chain.request();
        try {
            requestBody = request.body();
            if (requestBody != null) {
                Buffer requestBuffer = new Buffer();
                // The body is written into a local Buffer so its text can be read, while the
                // request itself is passed on unchanged.
                requestBody.writeTo(requestBuffer);

                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    // The content type's charset is used when it names one, otherwise UTF-8.
                    charset = contentType.charset(UTF8);
                }
                content = requestBuffer.readString(charset);
            } else {
                content = null;
            }

            requestLog = "发送请求: method：" + request.method() + "\n" + "url：" + request.url() + "\n" + "请求头：" + request.headers() + "\n" + "请求参数: " + content;
            url = request.url().toString();
            if (needRequestInfo(url)) {
                requestQueryInfo = requestLog;
            }
        } catch (Exception e) {
            if (needRequestInfo(url)) {
                // The error message is prefixed to whatever request text was built before the
                // failure, which is empty if the failure came before the text was assembled.
                requestQueryInfo = "e=" + e.getMessage() + requestLog;
            }
        }

        // Start time in System.nanoTime units, converted to milliseconds once the chain returns.
        long nowMillis = System.nanoTime();
        Response response = null;
        String responseLog = "";
        try {
            response = chain.proceed(request);
            long havaMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - nowMillis);

            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    // If the named charset is unsupported, the exception is printed and charset
                    // keeps UTF-8.
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            // Reading from a clone leaves the buffered bytes in the source, so whoever consumes
            // the response body later still gets the full content.
            String bodyString = buffer.clone().readString(charset);
            responseLog = "\n收到响应: code:" + response.code() + "\n响应头：" + response.headers() + "\n请求url：" + response.request().url() + "\n请求body：" + content + "\n" + "Response: " + bodyString;
            url = response.request().url().toString();
            if (needRequestInfo(url)) {
                responseQueryInfo = responseLog;
            }
        } catch (Exception e) {
            if (needRequestInfo(url)) {
                responseQueryInfo = "e=" + e.getMessage() + responseLog;
            }
            // A null response means proceed itself failed, so that failure is rethrown, wrapped in
            // an IOException when it is not one; if a response exists, only the text building
            // failed and the response is still returned.
            if (response == null) {
                if (e instanceof IOException) throw e;
                throw new IOException(e);
            }
        }

        return response;
    }
}
