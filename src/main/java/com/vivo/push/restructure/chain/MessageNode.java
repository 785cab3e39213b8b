/*
 * Runs one step of a processing chain and then hands control to the next linked node. start()
 * picks where execute2() runs: on the caller's thread, or through the shared executor when async
 * is set. execute2() times handle(payload) and stores the code. It then stops and reports a
 * failure, starts the next node, or tells the listener the chain has finished. All nodes in a
 * chain work on their own payload reference and report to their own listener.
 */
package com.vivo.push.restructure.chain;

import com.vivo.push.util.LogUtil;
import com.vivo.push.util.ThreadPoolUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 链式节点
 */
abstract class MessageNode<T> {
    // 节点下一个步骤，负责将下一个步骤连接起来
    private MessageNode next;
    // 节点执行耗时
    private long cost = -1;
    // 0, 成功
    // other, 处理失败，交给监听器
    private int resultCode = -1;
    // 是否异步执行
    private boolean async = false;
    /**
     * Label written into the JSON report so each node can be told apart.
     */
    private String name;

    protected T payload;
    private MessageNodeListener listener;
    public MessageNode(String name, T payload, MessageNodeListener listener) {
        this.name = name;
        this.payload = payload;
        this.listener = listener;
    }

    /**
     * For a chain A -> B -> C where B's handle returns 2, C never runs. The listener gets
     * onNodeFailed(B, payload, 2), and no onChainFinished is sent. Synchronous nodes nest
     * next.start() calls on the same stack.
     */
    final void execute2() {
        long start = System.currentTimeMillis();
        this.resultCode = handle(payload);
        this.cost = System.currentTimeMillis() - start;

        if (resultCode != 0) {
            // 1、当前node处理失败，通知监听器
            if (listener != null)
                listener.onNodeFailed(this, payload, resultCode);
        }
        else {
            // 2、处理成功，存在下一个节点则继续执行
            if (null != next) {
                next.start();
            } else {
                // 3、链执行结束 && 此刻resultCode一定为0
                if(listener != null) listener.onChainFinished(payload);
            }
        }
    }

    /**
     * Must return 0 for success; any other value ends the chain at this node.
     */
    abstract protected int handle(T payload);

    // 设置下一个节点，不能指向自身
    public final void setNext(MessageNode _next) {
        if (this != _next) {
            this.next = _next;
        }
    }

    /**
     * Walks the next links from this node onward, adding each node's toJson() string as one
     * element. If an exception occurs, the nodes collected so far are returned.
     */
    public final JSONArray toJsonChain() {
        MessageNode cur = this;

        JSONArray arr = new JSONArray();
        try {
            while (cur != null) {
                arr.put(cur.toJson());
                cur = cur.next;
            }
            return arr;
        } catch (Exception e) {
            LogUtil.error("AbstractMessageNodeMoni", e);
        }
        return arr;
    }

    public final void setCost(long cost) {
        this.cost = cost;
    }
        /**
         * Before execute2 has run, both code and cost report -1.
         */
        public synchronized String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("name", name);
            object.put("code", resultCode);
            object.put("cost", cost);
        } catch (Exception e) {
            LogUtil.error("AbstractMessageNodeMoni", e);
        }
        return object.toString();
    }

    /**
     * Asynchronous nodes are wrapped in NodeDispatchTask and submitted to ThreadPoolUtil's
     * executor, so the call returns before handle runs.
     */
    public final void start() {
        // 1、根据async标志，在线程池中异步执行或同步执行
        if (async) {
            ThreadPoolUtil.getExecutor().execute(new NodeDispatchTask(this));
        } else {
            execute2();
        }
    }


}
