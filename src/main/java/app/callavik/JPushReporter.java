/*
 * Reports a notification open for a message id to JPush's static reportNotificationOpened, found
 * by reflection on each call; any failure, including a missing class or method, is only printed.
 */
package app.callavik;

import android.content.Context;

import java.lang.reflect.Method;

public class JPushReporter {

    public static void reportNotificationOpened(Context context, String msgId) {
        try {
            Class c = Class.forName("cn.jpush.android.api.JPushInterface");
            Method method = c.getMethod("reportNotificationOpened", Context.class, String.class);
            method.invoke(null, context, msgId);

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void reportNotificationOpenedWithFlag(Context context, String msgId, byte flag) {
        try {
            Class c = Class.forName("cn.jpush.android.api.JPushInterface");
            Method method = c.getMethod("reportNotificationOpened", Context.class, String.class, byte.class);
            // The byte flag is boxed to Byte for invoke, which unboxes it to match the byte.class
            // parameter.
            method.invoke(null, context, msgId, flag);

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
