/*
 * T is the payload type carried through the chain to both callbacks.
 */
package com.vivo.push.restructure.chain;

/**
 * 链式节点监听器：节点处理失败，或整条链执行结束时回调
 */
interface MessageNodeListener<T> {
    void onNodeFailed(MessageNode node, T payload, int resultCode);

    void onChainFinished(T payload);
}
