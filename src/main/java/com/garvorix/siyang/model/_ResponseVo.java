/*
 * Response envelope with a typed head and an untyped Object body that each caller interprets.
 */
package com.garvorix.siyang.model;

public class _ResponseVo {

    private _ResponseHeadVo res_hd;
    private Object res_bd;

    public _ResponseHeadVo getRes_hd() {
        return res_hd;
    }

    public Object getRes_bd() {
        return res_bd;
    }
}
