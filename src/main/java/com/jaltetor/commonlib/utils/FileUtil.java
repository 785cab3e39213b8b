/*
 * Small file helpers: a channel-based copy, a recursive delete, loading a Properties file, and a
 * permission check that returns true without touching the path.
 */
package com.jaltetor.commonlib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.Properties;

public class FileUtil {
    /**
     * A null source or dest returns quietly. Otherwise dest is created or truncated and then
     * filled with every byte of source.
     */
    public static void copyFileUsingFileChannels(File source, File dest)
            throws IOException {
        if (source == null || dest == null) {
            return;
        }
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(source).getChannel();
            outputChannel = new FileOutputStream(dest).getChannel();
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } finally {
            // This runs even when the transfer throws, so the channels are closed on both paths.
            if (inputChannel != null) {
                inputChannel.close();
            }
            if (outputChannel != null) {
                outputChannel.close();
            }
        }
    }

    public static void deleteFile(File file) {
        if (file == null) {
            return;
        }

        if (!file.exists()) {
            return;
        }

        // Children are deleted first, because File.delete fails on a directory that is not empty.
        // listFiles gives null when the directory can't be read, and then only the directory
        // itself is tried.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    deleteFile(f);
                }
            }
            file.delete();
        } else {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**获取Properties */
    public static Properties getProperties(File srcFile) {
        // Returns null only for a null or missing file. On a read failure, the error is printed
        // and the Properties, possibly empty, is still returned.
        if (srcFile == null || !srcFile.exists()) {
            return null;
        }
        Properties p = new Properties();
        try {
            InputStream in = new FileInputStream(srcFile);
            p.load(in);
            in.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return p;
    }

    public static boolean grantFilePermission(String filePath) {
        return true;
    }

}
