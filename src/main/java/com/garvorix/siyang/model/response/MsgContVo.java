/*
 * Mutable row model whose fields are set one by one through setters. It mixes an int img, a long
 * count, a String imImg and a TIMConversationType from the Tencent IM SDK.
 */
package com.garvorix.siyang.model.response;

import com.tencent.imsdk.TIMConversationType;

public class MsgContVo {

    /**
     * An int, while imImg is a separate String field, so setting one leaves the other unchanged.
     */
    private int img;
    private String content;
    private String til;
    private int msgType;
    /**
     * Stored as a long, so large counts do not overflow an int, and it starts at 0.
     */
    private long count;
    private String time;
    private String imImg;
    private String id;
    /**
     * Null until setType is called, since no default is assigned.
     */
    private TIMConversationType type;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTil() {
        return til;
    }

    public void setTil(String til) {
        this.til = til;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImImg() {
        return imImg;
    }

    public void setImImg(String imImg) {
        this.imImg = imImg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TIMConversationType getType() {
        return type;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }
}
