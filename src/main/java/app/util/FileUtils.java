/*
 * File helpers: one checks that a base APK path names an existing file that is not a directory,
 * the other canonicalises a path and creates its directory when missing. Both return null on
 * failure.
 */
package app.util;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具类
 */
public class FileUtils {

    private static final String APK_EXTENSION = ".apk";

    /**
     * 获取基础 APK 文件
     *
     * @param baseApkPath 基础 APK 文件路径
     * @return 基础 APK 文件
     */
    public static File getBaseApkFile(String baseApkPath) {
        File baseApkFile = new File(baseApkPath);
        if (baseApkFile.isDirectory()) {
            System.out.println("\nBase Apk cannot be a directory!");
            return null;
        }
        if (!baseApkFile.exists()) {
            System.out.println("\nBase Apk does not exist!");
            return null;
        }
        return baseApkFile;
    }

    /**
     * 解析文件夹目录，目录不存在时创建
     *
     * @param path 文件完整路径
     * @return 规范化路径对应的文件，目录创建失败时返回 null
     */
    public static File resolveDirectory(String path) {
        System.out.println("transformPathToFile before:" + path);
        if (StringUtils2.isBlank(path)) {
            return null;
        }

        String canonicalPath;
        try {
            // If canonicalising fails, the raw path is used as is.
            canonicalPath = new File(path).getCanonicalPath();
        } catch (IOException e) {
            e.printStackTrace();
            canonicalPath = path;
        }
        File file = new File(canonicalPath);
        File directory;
        // For a path ending in .apk the parent folder is the directory, e.g. out/app.apk ensures
        // out exists; any other path is the directory itself.
        if (path.endsWith(APK_EXTENSION)) {
            directory = file.getParentFile();
        } else {
            directory = file;
        }
        if (directory == null) {
            directory = file.getAbsoluteFile();
        }
        System.out.println("transformPathToFile after:" + file);
        if (!directory.exists()) {
            // The result is file, not directory, even when only the parent was created.
            if (directory.mkdirs()) {
                return file;
            } else {
                return null;
            }
        }
        return file;
    }
}
