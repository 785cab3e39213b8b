/*
 * Holds the URL, tag, params and headers of one user-center call and sends it through
 * OKHttpClientManager, while subclasses decide how the body and the OkHttp Request are built.
 * prepareInvoked builds the body first and then the request, and both send paths call it: the
 * asynchronous one with a ResultCallback and the synchronous one returning a NetResponse. The
 * nested Builder collects inputs, adds common params and, in addCommonParamV3New, a signed data
 * payload, then creates the GET, POST, image or JSON-POST subclass.
 */
package com.zendevan.library1.network.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.pelvivia.WlbInfoUtils;
import com.zendevan.library1.UserCenter2345Manager;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.model.Response2345;
import com.zendevan.library1.network.OKHttpClientManager;
import com.zendevan.library1.network.callback.ResultCallback;
import com.zendevan.library1.util.AesEncrypterV3;
import com.zendevan.library1.util.JsonUtils;
import com.zendevan.library1.util.MD5Utils;
import com.zendevan.library1.util.PackageUtils;
import com.zendevan.library1.util.UcLog;

import expo.modules.usercenter.NetResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * @module 请求体
 * @ClassName: UserCenterRequest
 */
public abstract class UserCenterRequest {
    static final String SIGN = "sign";
    static final String UC_KEY = "UCKey";
    private static final String TAG = "UserCenterRequest";
    protected OkHttpClient mOKHttpClient;
    protected Request mRequest;
    protected RequestBody mRequestBody;
    protected Map<String, String> mRequestParams;
    protected Map<String, String> mRequestHeaders;
    protected String mRequestUrl;
    protected String mRequestTag;
    protected OKHttpClientManager mOKHttpClientManager;

    /**
     * Client and manager are taken at construction; the params and headers maps are stored as
     * given, so later changes the caller makes to them show up in the request.
     */
    public UserCenterRequest(String url, String tag, Map<String, String> params,
        Map<String, String> headers) {
        mOKHttpClientManager = OKHttpClientManager.getInstance();
        mOKHttpClient = mOKHttpClientManager.getOKHttpClient();
        mRequestUrl = url;
        mRequestTag = tag;
        mRequestParams = params;
        mRequestHeaders = headers;
    }

    /**
     * A null or empty header map is replaced by a new IdentityHashMap rather than filled. Its keys
     * compare by reference, so two equal header names held in distinct String objects stay
     * separate entries and both are sent.
     */
    public void addRequestHeaders(String key, String value) {
        if (mRequestHeaders != null && mRequestHeaders.size() > 0) {
            mRequestHeaders.put(key, value);
        } else {
            mRequestHeaders = new IdentityHashMap<>();
            mRequestHeaders.put(key, value);
        }
    }

    public void addRequestHeaders(Map<String, String> requestHeaders) {
        if (requestHeaders != null && requestHeaders.size() > 0) {
            if (mRequestHeaders != null && mRequestHeaders.size() > 0) {
                mRequestHeaders.putAll(requestHeaders);
            } else {
                mRequestHeaders = new IdentityHashMap<>();
                mRequestHeaders.putAll(requestHeaders);
            }
        }
    }

    /**
     * Null or empty headers return before touching the builder; otherwise the built Headers
     * replace any the builder already held. Blank names and null values are skipped.
     */
    protected void appendHeaders(Request.Builder reqBuilder, Map<String, String> headers) {
        if (reqBuilder == null) {
            throw new IllegalArgumentException("builder can not be empty!");
        }
        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers == null || headers.isEmpty()) {
            return;
        }

        for (String key : headers.keySet()) {
            if (!TextUtils.isEmpty(key) && headers.get(key) != null) {
                headerBuilder.add(key, headers.get(key));
            }
        }

        reqBuilder.headers(headerBuilder.build());
    }

    protected abstract Request buildRequest();

    protected abstract RequestBody buildRequestBody();

    /**
     * Empty or null tags are ignored.
     */
    public void cancelRequest(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            mOKHttpClientManager.cancelTag(tag);
        }
    }

    /**
     * Sends asynchronously and returns this request so the caller can keep it, for example to
     * change its tag or cancel by tag.
     */
    public UserCenterRequest execute(ResultCallback callback) {
        invokeAsyn(callback);
        return this;
    }

    /**
     * Sends the request on the calling thread and reads the code and message of the reply.
     */
    public NetResponse execute() throws java.io.IOException {
        prepareInvoked();
        // try-with-resources closes the response, and with it the body, once the result is built.
        try (okhttp3.Response response = mOKHttpClient.newCall(mRequest).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            Response2345 result = JsonUtils.toObj(body, Response2345.class);
            // When parsing yields no Response2345, the HTTP status and raw body text are returned
            // instead, e.g. a 502 with an HTML page gives code "502" and that page.
            if (result == null) {
                return new NetResponse(String.valueOf(response.code()), body);
            }
            return new NetResponse(String.valueOf(result.code), result.message);
        }
    }

    /**
     * The body and request are built even when the manager is null; in that case no call is made
     * and the callback, when given, receives an error.
     */
    public void invokeAsyn(ResultCallback resCallBack) {
        prepareInvoked();
        if (mOKHttpClientManager != null) {
            mOKHttpClientManager.execute(mRequest, resCallBack);
        } else if (resCallBack != null) {
            resCallBack.onError(new Exception("http client can not be empty!"));
        }

    }

    /**
     * Order matters: the POST subclass's buildRequest posts the body field that buildRequestBody
     * sets here.
     */
    protected void prepareInvoked() {
        mRequestBody = buildRequestBody();
        mRequest = buildRequest();
    }

    public void setRequestTag(String requestTag) {
        this.mRequestTag = requestTag;
    }

    /**
     * Collects inputs for one request and creates the matching subclass; imageView and errorResId
     * are passed only to buildImage.
     */
    public static class Builder {
        private String tag;
        private String url;
        private Map<String, String> params = new HashMap<>();
        /**
         * IdentityHashMap, so headers added under distinct String objects with the same name are
         * all kept.
         */
        private Map<String, String> headers = new IdentityHashMap<>();
        private MediaType mediaType;
        private String content;
        private byte[] bytes;
        private File file;
        private Pair<String, File>[] files;

        private ImageView imageView;
        private int errorResId = -1;
        private String destFileDir;
        private String destFileName;

        public Builder headers(Map<String, String> headers) {
            if (headers != null && headers.size() > 0) {
                this.headers.putAll(headers);
            }
            return this;
        }

        /**
         * A null or empty map leaves the builder's params unchanged. Otherwise the caller's own
         * map is changed in place, gaining sdk_version, mid unless already present, and uuid when
         * an application context is available, and that same map then replaces the builder's
         * params.
         */
        public Builder params(Map<String, String> params) {
            if (params != null && params.size() > 0) {
                if (params != null && params.size() > 0) {
                    params.put("sdk_version", "and_1.9.5");

                    if (!params.containsKey("mid")) {
                        params.put("mid", UserCenterConfig.MID);
                    }
                    params.putAll(params);
                }
                Context context = UserCenter2345Manager.getInstance().getApplicationContext();
                if (context != null) {
                    String uid = WlbInfoUtils.getWlbUid(context, "");
                    params.put("uuid", uid);
                }
                this.params = params;
            }
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder file(File file) {
            this.file = file;
            return this;
        }

        public Builder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder files(Pair<String, File>... files) {
            this.files = files;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder destFileName(String destFileName) {
            this.destFileName = destFileName;
            return this;
        }

        public Builder destFileDir(String destFileDir) {
            this.destFileDir = destFileDir;
            return this;
        }

        public Builder errResId(int resId) {
            this.errorResId = resId;
            return this;
        }

        /**
         * Every builder starts with a form-urlencoded Content-Type header.
         */
        public Builder() {
            headers.put("Content-Type", "application/x-www-form-urlencoded");
        }

        public Builder addHeader(String key, String val) {
            headers.put(key, val);
            return this;
        }

        public UserCenterRequest buildGet() {
            return new UserCenterGetRequest(url, tag, params, headers);
        }

        /**
         * The plain POST build never sets the JSON flag, so its body kind follows validateParams.
         */
        public UserCenterRequest buildPost() {
            return new UserCenterPostRequest(url, tag, params, headers, mediaType, content, bytes, file);
        }

        public UserCenterRequest buildImage() {
            return new UserCenterImageRequest(url, tag, params, headers, imageView, errorResId);
        }

        /**
         * Changes cloudParams in place by adding app version, name, channel and SDK version, then
         * turns it into the data param. Together with mid and a seconds timestamp every param is
         * signed, and the builder's params are replaced by a key-sorted copy that also carries the
         * sign.
         */
        public Builder addCommonParamV3New(Map<String, Object> cloudParams) {
            Context context = UserCenter2345Manager.getInstance().getApplicationContext();

            String appVersion = String.valueOf(PackageUtils.getVersionCode(context));
            String appName = String.valueOf(PackageUtils.getSelfLabel(context));


            cloudParams.put("appVersion", appVersion);
            cloudParams.put("appName", appName);
            cloudParams.put("appChannel", UserCenterConfig.CHANNEL);
            cloudParams.put("sdkVersion", UserCenterConfig.SDK_VERSION);

            String cloudParamsJson = JSON.toJSONString(cloudParams);
            // The JSON text is serialised a second time, so data is a quoted JSON string: {"a":1}
            // becomes "{\"a\":1}" with the inner quotes escaped.
            String data = JSON.toJSONString(cloudParamsJson);

            addHeader("httpandroid", "ok");

            // Without params the header is still added, but no data, mid, timestamp or sign.
            if (params == null) {
                return this;
            }

            final String mTag = "UserCenterRequest";
            UcLog.d(mTag, "addCommonParamV3New params is " + data);
            // Unlike params(), this always overwrites mid.
            params.put("mid", UserCenterConfig.MID);
            UcLog.d(mTag, "addCommonParamV3New mid is " + UserCenterConfig.MID);

            // When encoding is required the data value is the AES result of the quoted JSON;
            // either way it is stored before signing, so the sign covers the value actually sent.
            if (UserCenterConfig.isNeedToEncode()) {
                data = AesEncrypterV3.encrypt(data);
                UcLog.d(mTag, "addCommonParamV3New data is " + data);
                params.put("data", data);
            } else {
                params.put("data", data);
            }

            //秒级时间戳
            int timestamp = (int) (System.currentTimeMillis() / 1000);
            String tsValue = String.valueOf(timestamp);
            params.put("timestamp", tsValue);
            UcLog.d(mTag, "addCommonParamV3New timestamp is " + tsValue);

            // Keys are sorted in String natural order, so uppercase comes before lowercase. For
            // data=x, mid=7, timestamp=100 the signed text is "data=x&mid=7&timestamp=100&sign="
            // plus the key. Values are used unencoded.
            ArrayList keys = new ArrayList<>(params.keySet());
            Collections.sort(keys);
            // A LinkedHashMap keeps the sorted insertion order of the keys.
            Map<String, String> treeMap = new LinkedHashMap<>();
            StringBuilder builder = new StringBuilder();
            for (Object key : keys) {
                // A null value is appended as the text null.
                String value = params.get(key);
                treeMap.put((String) key, value);
                builder.append((String) key).append("=").append(value).append("&");
            }

            //按键排序拼接参数后，末尾追加 sign=签名密钥 再生成签名
            builder.append("sign").append("=").append(UserCenterConfig.UCSignKey);
            String sign = MD5Utils.strMD5(builder.toString());
            UcLog.d(mTag, "addCommonParamV3New sign is " + sign);
            treeMap.put("sign", sign);//sign不参与加密
            params = treeMap;

            buildPostJson();
            return this;
        }

        /**
         * Passes true for isJson, so the built POST sends the params map, including sign once
         * addCommonParamV3New has run, as one JSON object and ignores text, bytes and file.
         */
        public UserCenterRequest buildPostJson() {
            return new UserCenterPostRequest(url, tag, params, headers, mediaType, content, bytes, file, true);
        }
    }
}
