/*
 * Holds no members, and its private constructor keeps the class from being instantiated.
 */
package expo.modules.ossupload;

public final class OssUploadUtils {
    private OssUploadUtils() {
    }
}
