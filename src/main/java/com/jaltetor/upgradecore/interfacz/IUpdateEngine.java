/*
 * Declares a version check that takes a manual flag, and a check that delivers its result to an
 * ICheckUpdateCallback.
 */
package com.jaltetor.upgradecore.interfacz;

import android.content.Context;

import com.jaltetor.commonlib.interfacz.ICheckUpdateCallback;

public interface IUpdateEngine {
    void checkUpdate(Context context, boolean isManual);

    void onlyCheckUpdate(Context context, ICheckUpdateCallback callback);
}
