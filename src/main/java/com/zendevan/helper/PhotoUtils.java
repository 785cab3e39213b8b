/*
 * Picks a file for a new photo and exposes it as a content Uri plus an absolute path. Files live
 * in a PhotoCropper folder. On API 30 and up the app cache folder is tried first; otherwise, or
 * when that fails, the first external files folder is used. The Uri comes from FileProvider with
 * the authority from PackageUtils, and a hand-built content Uri is the fallback.
 */
package com.zendevan.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zendevan.UserCenterSDK;
import com.zendevan.library1.util.PackageUtils;
import com.zendevan.library1.util.UcDeviceUtils;
import com.zendevan.library1.util.UcLog;

import java.io.File;
import java.io.IOException;

public class PhotoUtils {

    private static final String TAG = "UriUtil";
    private static final String PATH_OUTPUTS = "PhotoCropper";

    private static File getPhotoFileInDir(Context context) {
        File dir = getExternalDir(context);
        if (dir == null) {
            return null;
        }
        return new File(dir, generateFileName());
    }

    /**
     * Gives only the Uri of a fresh pair, which can be null when no file or Uri could be made.
     */
    public static Uri getPhotoUri() {
        return createUriPair(UserCenterSDK.getInstance().getContext()).first;
    }

    public static Pair<Uri, String> getPhotoUriAndPath() {
        return createUriPair(UserCenterSDK.getInstance().getContext());
    }

    /**
     * Builds a new time-based name in the external folder on every call without creating the file,
     * so it need not match a path from getPhotoUriAndPath.
     */
    public static String getPhotoPath(){
        File photoFile = getPhotoFileInDir(UserCenterSDK.getInstance().getContext());
        if (photoFile == null) {
            return "";
        }
        return photoFile.getAbsolutePath();
    }

    /**
     * Returns cache/PhotoCropper, creating it when absent. Returns null when the cache path is
     * empty, creation fails or any exception occurs.
     */
    public static File getCacheOutputDir() {
        try {
            String absolutePath = UserCenterSDK.getInstance().getContext().getCacheDir().getAbsolutePath();
            if (TextUtils.isEmpty(absolutePath)) {
                return null;
            }
            File file = new File(absolutePath, PATH_OUTPUTS);
            if (file.exists() || file.mkdirs()) {
                return file;
            }
        } catch (Exception e) {
            UcLog.d("UriUtil", "getOutputFile fail:" + Log.getStackTraceString(e));
            e.printStackTrace();
        }
        return null;
    }

    private static File getOutputFile() {
        try {
            File file = getCacheOutputDir();
            if (file == null) {
                return null;
            }
            if (file.exists() || file.mkdirs()) {
                return new File(file, generateFileName());
            }
        } catch (Exception e) {
            UcLog.d("UriUtil", "getOutputFile fail:" + Log.getStackTraceString(e));
            e.printStackTrace();
        }
        return null;
    }

    public static File getExternalDir(Context context) {
        if (context == null) {
            return null;
        }

        File dir;
        // The second lookup runs only when the array from getExternalFilesDirs is empty.
        File[] dirs = ContextCompat.getExternalFilesDirs(context, PATH_OUTPUTS);
        if (dirs.length > 0) {
            dir = dirs[0];
        } else {
            dir = context.getExternalFilesDir(PATH_OUTPUTS);
        }
        //创建文件夹
        if (dir != null && !dir.exists()) {
            // Only the last path level is created with mkdir, and the folder is returned even when
            // that fails.
            try {
                boolean result = dir.mkdir();
                Log.d(TAG, "generateUri " + dir + " result: " + (result ? "succeeded" : "failed"));
            } catch (Exception e) {
                Log.e(TAG, "generateUri failed: " + dir, e);
            }
        }
        return dir;
    }

    private static Pair<Uri, String> createUriPair(Context context) {
        Uri outputUri = null;
        String outputPath = "";

        File photoFile = getPhotoFileInDir(context);
        // On API 30 and up the external-folder file picked above is replaced, and it is used again
        // only if the cache folder is unavailable.
        if (UcDeviceUtils.ATLEAST_API_30) {
            // android 11 以上后则由去cache目录获取
            photoFile = getOutputFile();
            if (photoFile == null) {
                photoFile = getPhotoFileInDir(context);
            }
        }
        if (photoFile != null) {
            // An empty file is created first. A failure here is only logged, and the Uri is still
            // requested.
            if (!photoFile.exists()) {
                try {
                    photoFile.createNewFile();
                } catch (Exception e) {
                    UcLog.d(TAG + ", getUriForFile file not exit, file.createNewFile() exception " + Log.getStackTraceString(e));
                }
            }
            try {
                outputUri = FileProvider.getUriForFile(context, PackageUtils.getAuthority(context), photoFile);
            } catch (Exception ex) {
                // The fallback Uri is built from its own new file name, so its file can differ
                // from the path returned beside it.
                outputUri = createContentUri(context);
            }
        }
        outputPath = photoFile == null ? "" : photoFile.getAbsolutePath();
        return new Pair<>(outputUri, outputPath);
    }

    /**
     * Names the file from the millisecond timestamp, so 1234 gives image-1234.jpg, and two calls
     * in the same millisecond give the same name.
     */
    private static String generateFileName() {
        long timestamp = System.currentTimeMillis();
        return String.format("image-%d.jpg", timestamp);
    }

    private static Uri createContentUri(Context context) {
        if (context == null) {
            return null;
        }
        File dcim = context.getExternalFilesDir(PATH_OUTPUTS);
        if (dcim == null) {
            return null;
        }
        File file = new File(dcim, generateFileName());
        if (!dcim.exists() && !dcim.mkdirs()) {
            return null;
        }
        String baseDir = "";
        String removeStr = "";
        try {
            baseDir = dcim.getCanonicalPath();
            removeStr = file.getCanonicalPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(baseDir) || TextUtils.isEmpty(removeStr)) {
            return null;
        }

        // Skips the base folder plus its separator. For base /x/PhotoCropper (15 chars) and file
        // /x/PhotoCropper/image-5.jpg, fromIndex is 16 and relativePath becomes image-5.jpg.
        int fromIndex = baseDir.length();
        if (!baseDir.endsWith("/")) {
            fromIndex += 1;
        }
        String relativePath = removeStr.substring(fromIndex);
        // Encoding with / allowed keeps the path separators while escaping other reserved
        // characters, giving PhotoCropper/image-5.jpg in the example above.
        relativePath = Uri.encode(PATH_OUTPUTS) + "/" + Uri.encode(relativePath, "/");

        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(PackageUtils.getAuthority(context))
                .encodedPath(relativePath)
                .build();
    }
}
