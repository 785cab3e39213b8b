/*
 * Two outcomes of the cancel page: a success flag or an error message.
 */
package expo.modules.usercenter;

/**
 * 注销页的结果
 */
public interface CancelAccountCallback {
    void onCancelSuccess(boolean success);

    void onCancelFailure(String errorMessage);
}
