/*
 * Receives a merge result: the final file on success, or an error notice.
 */
package com.jaltetor.upgradecore.update;

import java.io.File;

/**
 * 差分包合并结果
 */
public interface MergeLoadFinishListener {
    void onAfterSucc(File file);

    void onAfterError();
}
