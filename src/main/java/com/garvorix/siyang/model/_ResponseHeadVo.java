/*
 * Response head holding result code, message and request id as Strings, behind getters only.
 */
package com.garvorix.siyang.model;

public class _ResponseHeadVo {

    private String res_code;
    private String msg;
    private String req_id;

    public String getRes_code() {
        return res_code;
    }

    public String getMsg() {
        return msg;
    }

    public String getReq_id() {
        return req_id;
    }
}
