/*
 * Serializable record of String fields for id, user, content, video URL and time, plus a list of
 * image URLs. Only imgList can be replaced after creation.
 */
package com.garvorix.siyang.model.response;

import java.io.Serializable;
import java.util.List;

public class DymicVo implements Serializable {

    private String id;
    private String userId;
    private String userName;
    private String icoImg;
    private String content;
    private String videoUrl;
    private String createTime;
    /**
     * Java serializes the whole field graph, so the List implementation stored here must itself be
     * Serializable.
     */
    private List<String> imgList;

    public String getId() {
        return id;
    }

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

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }
}
