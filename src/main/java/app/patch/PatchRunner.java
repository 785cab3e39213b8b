/*
 * Implements IPatch by passing the old APK, delta patch and new APK paths, in that order, to
 * OooOO0O_2.OooO00o.
 */
package app.patch;

import com.google.archivepatcher.applier.OooOO0O_2;
import com.jaltetor.upgradecore.archive.IPatch;

/**
 * 安装补丁（合并差分包、生成新的APK文件）
 *
 */
public class PatchRunner implements IPatch {

    @Override
    public int patch(String oldApkPath, String deltaPatchPath, String newApkPath) {
        // Exceptions are printed, not rethrown, and 0 is returned either way.
        try {
            OooOO0O_2.OooO00o(oldApkPath, deltaPatchPath, newApkPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
