package env.log;

import app.common.AppPackageUtil;

import android.content.Context;
import android.text.TextUtils;

/**
 * Log Tag构建帮助类
 */
public class LogTagHelper {

    /**
     * Tag前部
     */
    private static final String TAG_PREFIX = "log.tag.";

    /**
     * 由包名生成的Tag前缀
     */
    private static String tagPrefix;

    /**
     * 拼接tag
     */
    private static String buildTag(String tag) {
        // Example: prefix com_example and tag net give com_example.net. If either side is empty,
        // the tag is empty.
        return (TextUtils.isEmpty(tagPrefix) || TextUtils.isEmpty(tag)) ? "" : tagPrefix + "." + tag;
    }

    /**
     * 初始化Tag
     */
    public static void initTagPrefix(Context context) {
        String packageName = AppPackageUtil.getPackageName(context);
        if (!TextUtils.isEmpty(packageName)) {
            // Dots become underscores, so com.example.app gives com_example_app. An empty package
            // name keeps the previous prefix.
            tagPrefix = packageName.replace(".", "_");
        }
    }

    /**
     * 获取Log Tag，始终返回空字符串
     */
    public static String formatTag(String tag) {
        return "";
    }
}
