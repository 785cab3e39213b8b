/*
 * Collects a project's name, key, module, version and channel through chained setters and turns
 * them into a WlbClient in build. Every setter returns the same builder, so calls can come in any
 * order, and a later call to the same setter overwrites the earlier value. Nothing is checked
 * before build except the context.
 */
package com.pelvivia.internal.client;

import android.content.Context;

import com.pelvivia.IWlbClient;

/**
 * 为单独的项目（如推送SDK）建客户端
 */
public class WlbClientBuilder {
    private final Context context;
    private String projectName;
    private String appKey;
    private String module;
    private String versionName;
    /**
     * Stays 0 when versionCode is never called, and the string fields stay null in the same way.
     */
    private int versionCode;
    private String channel;

    public WlbClientBuilder(Context context) {
        this.context = context;
    }

    public WlbClientBuilder projectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    public WlbClientBuilder appKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public WlbClientBuilder module(String module) {
        this.module = module;
        return this;
    }

    public WlbClientBuilder versionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public WlbClientBuilder versionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public WlbClientBuilder channel(String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * 没有 context 时返回 null
     */
    public IWlbClient build() {
        if (context == null) {
            return null;
        }
        return new WlbClient(context, projectName, appKey, module, versionName, versionCode, channel);
    }
}
