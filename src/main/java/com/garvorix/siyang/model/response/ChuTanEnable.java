/*
 * Read-only pair of an int code and a String msg.
 */
package com.garvorix.siyang.model.response;

public class ChuTanEnable {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
