/*
 * Plain mutable holder for a command id, its error code, a message and extra Bundle data.
 */
package com.galdetix.push.common.entity;

import android.os.Bundle;

/**
 * 命令回调消息。
 */
public class MCmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;
    public Bundle extra;
}
