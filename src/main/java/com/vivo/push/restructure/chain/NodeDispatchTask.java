/*
 * Wraps one MessageNode so an executor can call its execute2 on another thread.
 */
package com.vivo.push.restructure.chain;

/**
 * 在线程池中执行异步节点
 */
class NodeDispatchTask implements Runnable {
    private final MessageNode node;

    NodeDispatchTask(MessageNode node) {
        this.node = node;
    }

    @Override
    public void run() {
        node.execute2();
    }
}
