/*
 * Read-only holder of two title, date and count groups, with counts as longs and dates kept as
 * Strings.
 */
package com.garvorix.siyang.model.response;

public class MsgSysVo {

    private String sysNoticeTitle;
    private String sysNoticeDate;
    private String rechargeTitle;
    private String rechargeDate;
    /**
     * Both counts stay 0 when never assigned.
     */
    private long sysNoticeCount;
    private long rechargeCount;

    public String getSysNoticeTitle() {
        return sysNoticeTitle;
    }

    public String getSysNoticeDate() {
        return sysNoticeDate;
    }

    public String getRechargeTitle() {
        return rechargeTitle;
    }

    public String getRechargeDate() {
        return rechargeDate;
    }

    public long getSysNoticeCount() {
        return sysNoticeCount;
    }

    public long getRechargeCount() {
        return rechargeCount;
    }
}
