/*
 * Rewrites request hosts for environments that are not online. A subclass supplies the list of
 * hosts it handles, and convertHost checks the environment and that list. convertInternalHost then
 * strips a known suffix and rebuilds the host under the environment's domain. The supported list
 * is copied once, in the constructor, so supportHostList runs before subclass fields are
 * initialized, and later changes to its result are not seen.
 */
package com.galdetix.env.network;

import app.common.EnvLogger;

import android.text.TextUtils;

import com.galdetix.env.EnvSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * url对象方式抽象类：此使用方式属于转换环境形式
 */
public abstract class BaseHostTransformer implements IHostTransform {
    private final List<String> mSupportHost = new ArrayList<>();

    public BaseHostTransformer() {
        mSupportHost.clear();
        mSupportHost.addAll(supportHostList());
    }

    /**
     * 支持转换的域名
     */
    public abstract List<String> supportHostList();

    @Override
    public String convertHost(String originalHost, String env) {
        EnvLogger.logDebug("originalHost:" + originalHost);
        EnvLogger.logDebug("env:" + env);
        // Online environments and unsupported hosts pass through unchanged.
        if (!EnvSwitcher.isOnline(env) && support(originalHost)) {
            return convertInternalHost(originalHost, env);
        }
        return originalHost;
    }

    /**
     * Matches when a configured entry contains originalHost as a substring, so an exact entry and
     * any longer entry holding it both count.
     */
    public boolean support(String originalHost) {
        for (String host : mSupportHost) {
            if (host.contains(originalHost)) {
                return true;
            }
        }
        return false;
    }

    private String convertInternalHost(String originalHost, String env) {
        if (TextUtils.isEmpty(originalHost)) return "";
        if (TextUtils.isEmpty(env)) return originalHost;

        String convertUrl = originalHost;
        try {
            // Only these suffixes are rewritten; any other host is returned as is. For example,
            // api.shop.com with env test becomes api-shop.test.corp-cn.example.
            if (originalHost.endsWith(".corp.example")) {
                convertUrl = getNormalHost(originalHost, ".corp.example", env);
            } else if (originalHost.endsWith(".corp-cn.example")) {
                convertUrl = getNormalHost(originalHost, ".corp-cn.example", env);
            } else if (originalHost.endsWith(".com")) {
                convertUrl = getNormalHost(originalHost, ".com", env);
            } else if (originalHost.endsWith(".cn")) {
                convertUrl = getNormalHost(originalHost, ".cn", env);
            } else if (originalHost.endsWith(".org")) {
                convertUrl = getNormalHost(originalHost, ".org", env);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertUrl;
    }

    /**
     * host转换，动态生成host
     *
     * @param originalHost   原始Host
     * @param originalDomain 原始域名
     * @param env            环境标识
     * @return 转换后的host
     */
    private String get2345Host(String originalHost, String originalDomain, String env) {
        String resultHost = originalHost;
        if (TextUtils.isEmpty(originalHost)) {
            return "";
        }

        if (!TextUtils.isEmpty(originalDomain) && !TextUtils.isEmpty(env)) {
            String resourceName = originalHost.replace(originalDomain, "");
            resultHost = resourceName + getEnvDomainName(env);
        }
        return resultHost;
    }

    private String getEnvDomainName(String env) {
        // An empty env gives an empty suffix; the callers here already skip an empty env before
        // reaching this.
        if (TextUtils.isEmpty(env)) return "";
        return "." + env + ".corp-cn.example";
    }


    /**
     * Cuts originalDomain off the end, turns the remaining dots into hyphens and appends
     * .env.corp-cn.example. This relies on originalHost ending with originalDomain, which
     * convertInternalHost checks first.
     */
    private String getNormalHost(String originalHost, String originalDomain, String env) {
        String resultHost = originalHost;
        if (TextUtils.isEmpty(originalHost)) {
            return "";
        }

        if (!TextUtils.isEmpty(originalDomain) && !TextUtils.isEmpty(env)) {
            String resourceName = originalHost.substring(0, originalHost.length() - originalDomain.length());
            resultHost = resourceName.replace(".", "-") + getEnvDomainName(env);
        }
        return resultHost;
    }

}
