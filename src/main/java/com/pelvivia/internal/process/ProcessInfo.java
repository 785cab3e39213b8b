/*
 * Public fields let the JSON serializer fill and write them directly; setDuration only assigns,
 * and toString prints all four fields for logs.
 */
package com.pelvivia.internal.process;

import com.pelvivia.util.json.IJsonAble;

/**
 * 进程存活时长记录
 */
public class ProcessInfo implements IJsonAble {
    public int pId;
    public String pSessionId;
    public long time;
    public long duration;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "ProcessInfo{pId=" + pId + ", pSessionId=" + pSessionId + ", time=" + time + ", duration=" + duration + "}";
    }
}
