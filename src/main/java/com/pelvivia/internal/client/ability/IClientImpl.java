/*
 * Extends IWlbClient with onSdkProcess and sendNow; WlbClientManager's main client has this type.
 */
package com.pelvivia.internal.client.ability;

import com.pelvivia.IWlbClient;

/**
 * SDK 内部使用的客户端能力
 */
public interface IClientImpl extends IWlbClient {

    void onSdkProcess(boolean processFlag);

    void sendNow();
}
