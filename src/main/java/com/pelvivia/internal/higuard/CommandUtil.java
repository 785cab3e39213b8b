package com.pelvivia.internal.higuard;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * 环境检测工具类
 */
public class CommandUtil {

    private CommandUtil() {

    }

    private static class SingletonHolder {
        private static final CommandUtil INSTANCE = new CommandUtil();
    }

    public static final CommandUtil getSingleInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Reads to the end of the stream. Any exception ends the loop and keeps what was read so far.
     */
    private static String getStrFromBufferInputSteam(BufferedInputStream in) {
        if (null == in) {
            return "";
        }
        int BUFFER_SIZE = 512;
        byte[] buffer = new byte[BUFFER_SIZE];
        StringBuilder result = new StringBuilder();
        try {
            while (true) {
                int read = in.read(buffer);
                // 遍历所有的字节
                if (read > 0) {
                    result.append(new String(buffer, 0, read));
                }

                if (read < 0) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Writes cmd to a "sh" process's stdin and returns its stdout. Returns null when starting,
     * writing or waiting throws. stderr is discarded.
     */
    public String exec(String cmd) {
        Process proc = null;
        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;

        try {
            proc = Runtime.getRuntime().exec("sh");
            bos = new BufferedOutputStream(proc.getOutputStream());
            bis = new BufferedInputStream(proc.getInputStream());

            // stderr is never read, so it goes nowhere instead of filling its pipe.
            bos.write("exec 2>/dev/null\n".getBytes());
            bos.write(cmd.getBytes());
            bos.write('\n');
            bos.flush();
            // Closing stdin gives the shell end of input, so it exits after this one command. Its
            // output is read before waitFor, so a full pipe can't keep it from exiting.
            bos.close();

            String result = getStrFromBufferInputSteam(bis);
            proc.waitFor();
            return result;
        } catch (Exception e) {
            // 执行失败时返回 null
        } finally {
            if (null != bos) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != bis) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != proc) {
                proc.destroy();
            }
        }
        return null;
    }

    /**
     * Reads android.os.SystemProperties.get through reflection because the class is hidden. Any
     * failure or null result gives null.
     */
    public String getProperty(String key) {
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", String.class);
            Object res = getMethod.invoke(null, key);
            if (null != res) {
                return (String) res;
            }
        } catch (Throwable e) {

        }

        return null;
    }
}
