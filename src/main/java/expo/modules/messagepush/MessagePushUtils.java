/*
 * Holds no members, and its private constructor keeps the class from being instantiated.
 */
package expo.modules.messagepush;

public final class MessagePushUtils {
    private MessagePushUtils() {
    }
}
