// Stand-in for archive-patcher's file-by-file delta applier (not served; a patch engine is not
// rebuilt here): OooO00o(oldFile, patchFile, newFile) is its apply step under the first commit's
// name. It applies no patch and says so, so a diff update takes the code's merge-failure path.
package com.google.archivepatcher.applier;

import java.io.IOException;

public final class OooOO0O_2 {
    public static void OooO00o(String oldFilePath, String patchFilePath, String newFilePath) throws IOException {
        throw new IOException("archive patches are not applied by this stand-in");
    }
}
