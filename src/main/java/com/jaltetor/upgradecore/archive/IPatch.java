/*
 * Contract for merging a delta package into a new package; the meaning of the int result is left
 * to implementations.
 */
package com.jaltetor.upgradecore.archive;

/**
 * 差分包合并：由旧包和差分包生成新包
 */
public interface IPatch {
    int patch(String oldApkPath, String deltaPatchPath, String newApkPath);
}
