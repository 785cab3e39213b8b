/*
 * Immutable holder of a response's code and message, both kept as the strings given.
 */
package expo.modules.usercenter;

/**
 * 接口返回的 code 与 message，交给 JS 时 code 为字符串
 */
public class NetResponse {
    private final String baseResponseCode;
    private final String baseResponseMessage;

    public NetResponse(String code, String message) {
        this.baseResponseCode = code;
        this.baseResponseMessage = message;
    }

    public String getBaseResponseCode() {
        return baseResponseCode;
    }

    public String getBaseResponseMessage() {
        return baseResponseMessage;
    }

    /**
     * Success only when the code is exactly the string "200"; a null code, or "200 " with a space,
     * counts as failure.
     */
    public boolean isResultSuccess() {
        return "200".equals(baseResponseCode);
    }
}
