// Stand-in for OkGo's transfer progress record (not served): one download's state by tag.
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {
    /**
     * Lacks OkGo's WAITING (1) and PAUSE (3) statuses.
     */
    public static final int NONE = 0;
    public static final int LOADING = 2;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    public float fraction;
    public long totalSize = -1;
    public long currentSize;
    public int status = NONE;
    public transient Throwable exception;
}
