/*
 * Wrapper that holds one MsgSysVo under countFind.
 */
package com.garvorix.siyang.model.response;

public class MsgSysOutVo {

    private MsgSysVo countFind;

    public MsgSysVo getCountFind() {
        return countFind;
    }
}
