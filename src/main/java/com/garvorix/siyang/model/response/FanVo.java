/*
 * Read-only record of four Strings in which only isHu can change later, through setIsHu.
 */
package com.garvorix.siyang.model.response;

public class FanVo {

    private String myUserId;
    private String userName;
    private String icoImg;
    /**
     * Kept as a String, so checks on it compare text.
     */
    private String isHu;

    public String getMyUserId() {
        return myUserId;
    }

    public String getUserName() {
        return userName;
    }

    public String getIcoImg() {
        return icoImg;
    }

    public String getIsHu() {
        return isHu;
    }

    public void setIsHu(String isHu) {
        this.isHu = isHu;
    }
}
