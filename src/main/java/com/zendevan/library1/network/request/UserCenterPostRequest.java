/*
 * Builds the POST body for a user-center request from whichever inputs were set. validateParams
 * picks one body kind from the JSON flag, params, text, bytes and file; buildRequestBody builds
 * that kind, and buildRequest wraps the prepared body with URL, tag and headers. buildRequest
 * reads the body field filled by the base class's prepareInvoked, so the body must exist first.
 */
package com.zendevan.library1.network.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class UserCenterPostRequest extends UserCenterRequest {
    private final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream;charset=utf-8");
    private final MediaType MEDIA_TYPE_STRING = MediaType.parse("text/plain;charset=utf-8");
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");


    private MediaType mediaType;
    private String content;
    private byte[] bytes;
    private File file;
    private boolean isJson;
    /**
     * Starts as TYPE_PARAMS, so when no text, bytes or file is set the form case is used, giving
     * an empty form if params are empty too.
     */
    private int type = TYPE_PARAMS;

    private static final int TYPE_PARAMS = 1;
    private static final int TYPE_STRING = 2;
    private static final int TYPE_BYTES = 3;
    private static final int TYPE_FILE = 4;
    private static final int TYPE_MULTI_FILES = 5;
    private static final int TYPE_JSON = 6;

    public UserCenterPostRequest(String url, String tag, Map<String, String> params,
        Map<String, String> headers, MediaType mediaType, String content, byte[] bytes, File file) {
        super(url, tag, params, headers);
        this.mediaType = mediaType;
        this.content = content;
        this.bytes = bytes;
        this.file = file;
    }

    /**
     * Only this constructor can set isJson; with it true the params map is sent as JSON and text,
     * bytes and file are ignored.
     */
    public UserCenterPostRequest(String url, String tag, Map<String, String> params,
        Map<String, String> headers, MediaType mediaType, String content, byte[] bytes, File file, boolean isJson) {
        super(url, tag, params, headers);
        this.mediaType = mediaType;
        this.content = content;
        this.bytes = bytes;
        this.file = file;
        this.isJson = isJson;
    }

    @Override protected RequestBody buildRequestBody() {
        validateParams();
        // Text, bytes and a single file fall back to text/plain or octet-stream when no media type
        // was given.
        switch (type) {
            case TYPE_PARAMS:
                FormBody.Builder builder = new FormBody.Builder();
                addParams(builder, mRequestParams);
                return builder.build();
            case TYPE_STRING:
                MediaType mediaType = this.mediaType == null ? MEDIA_TYPE_STRING : this.mediaType;
                return RequestBody.create(mediaType, content);
            case TYPE_BYTES:
                mediaType = this.mediaType == null ? MEDIA_TYPE_STREAM : this.mediaType;
                return RequestBody.create(mediaType, bytes);
            case TYPE_FILE:
                mediaType = this.mediaType == null ? MEDIA_TYPE_STREAM : this.mediaType;
                return RequestBody.create(mediaType, file);
            case TYPE_JSON:
                // fastjson serialises the whole params map into one JSON object, e.g. a map with
                // a=1 becomes {"a":"1"}.
                return RequestBody.create(MEDIA_TYPE_JSON, JSON.toJSONString(mRequestParams));
            case TYPE_MULTI_FILES:
                // Every param becomes its own form-data part, and the file follows as a part named
                // uploadFile carrying its own file name.
                MultipartBody.Builder urlEncodeFileBuilder = new MultipartBody.Builder();
                urlEncodeFileBuilder.setType(MultipartBody.FORM);
                if (mRequestParams != null) {
                    for (String key : mRequestParams.keySet()) {
                        urlEncodeFileBuilder.addFormDataPart(key, mRequestParams.get(key));
                    }
                }
                // file is non-null here, since validateParams picks this case only when a file was
                // set.
                String fileName = file.getName();
                mediaType = this.mediaType == null ? MEDIA_TYPE_STREAM : this.mediaType;
                urlEncodeFileBuilder.addFormDataPart("uploadFile", fileName,
                    RequestBody.create(mediaType, file));
                return urlEncodeFileBuilder.build();
            default:
        }
        return null;
    }

    /**
     * Requires a non-empty URL and posts whatever body buildRequestBody left in mRequestBody.
     */
    @Override protected Request buildRequest() {
        if (TextUtils.isEmpty(mRequestUrl)) {
            throw new IllegalArgumentException("url can not be empty!");
        }
        Request.Builder builder = new Request.Builder();
        appendHeaders(builder, mRequestHeaders);
        builder.url(mRequestUrl).tag(mRequestTag).post(mRequestBody);
        return builder.build();
    }

    /**
     * Entries with a null key or value are dropped instead of reaching FormBody.Builder.
     */
    private void addParams(FormBody.Builder builder, Map<String, String> params) {
        if (builder == null) {
            throw new IllegalArgumentException("builder can not be null .");
        }
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * Later checks override earlier ones, so file beats bytes, bytes beat text and text beats
     * params. A file with no text or bytes set gives a multipart body carrying any params; a file
     * with text or bytes gives a raw file body, e.g. content "a" plus a file sends only the file.
     */
    protected void validateParams() {
        // The JSON flag wins over every other input and skips the checks below.
        if (isJson) {
            type = TYPE_JSON;
            return;
        }
        if (mRequestParams != null && !mRequestParams.isEmpty()) {
            type = TYPE_PARAMS;
        }

        if (!TextUtils.isEmpty(content)) {
            type = TYPE_STRING;
        }

        if (bytes != null) {
            type = TYPE_BYTES;
        }

        if (file != null) {
            if (type == TYPE_PARAMS) {
                type = TYPE_MULTI_FILES;
            } else {
                type = TYPE_FILE;
            }
        }
    }
}
