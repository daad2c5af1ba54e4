/*
 * Read-only login result of seven Strings, including accessToken and operId. The class checks none
 * of them.
 */
package com.garvorix.siyang.model.response;

public class LoginResponse {

    private String operMobile;
    private String accessToken;
    private String operId;
    private String type;
    private String tenSige;
    /**
     * isMobile and isFill are Strings rather than booleans, so tests on them compare text.
     */
    private String isMobile;
    private String isFill;

    public String getOperMobile() {
        return operMobile;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOperId() {
        return operId;
    }

    public String getType() {
        return type;
    }

    public String getTenSige() {
        return tenSige;
    }

    public String getIsMobile() {
        return isMobile;
    }

    public String getIsFill() {
        return isFill;
    }
}
