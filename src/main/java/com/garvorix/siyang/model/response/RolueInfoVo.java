/*
 * Read-only role record of four Strings and an int userRoles, with getters only.
 */
package com.garvorix.siyang.model.response;

public class RolueInfoVo {

    private String endTimeStr;
    private String roleContent;
    private String isProect;
    private String icoImg;
    /**
     * An int here, while UserUtil's role helpers take roles as a String.
     */
    private int userRoles;

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getRoleContent() {
        return roleContent;
    }

    public String getIsProect() {
        return isProect;
    }

    public String getIcoImg() {
        return icoImg;
    }

    public int getUserRoles() {
        return userRoles;
    }
}
