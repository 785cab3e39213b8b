/*
 * Single-method contract that maps a request's original host and an environment name to a host.
 */
package com.galdetix.env.network;

/**
 * host 转换器：按环境给出请求应使用的 host
 */
public interface IHostTransform {
    String convertHost(String originalHost, String env);
}
