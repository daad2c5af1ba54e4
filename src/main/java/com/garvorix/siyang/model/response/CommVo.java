/*
 * Read-only record of six String fields with getters only. createTime stays a String, so any date
 * handling happens in callers.
 */
package com.garvorix.siyang.model.response;

public class CommVo {

    private String userId;
    private String userName;
    private String icoImg;
    private String content;
    private String actionId;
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

    public String getContent() {
        return content;
    }

    public String getActionId() {
        return actionId;
    }

    public String getCreateTime() {
        return createTime;
    }
}
