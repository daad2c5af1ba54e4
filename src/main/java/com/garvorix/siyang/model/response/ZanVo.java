/*
 * Read-only record of four Strings with getters only, where createTime stays unparsed text.
 */
package com.garvorix.siyang.model.response;

public class ZanVo {

    private String userId;
    private String userName;
    private String icoImg;
    private String createTime;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getIcoImg() {
        return icoImg;
    }

    public String getCreateTime() {
        return createTime;
    }
}
