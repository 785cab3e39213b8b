// Stand-in for the one-click phone login SDK's TokenRet, read from the SDK's JSON result.
package com.mobile.auth.gatewayauth.model;

/**
 * Lacks the SDK's fromJson parser.
 */
public class TokenRet {
    private String code;
    private String msg;
    private String token;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
