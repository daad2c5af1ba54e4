/*
 * Read-only banner record whose five fields are all Strings, and nothing in the class assigns
 * them.
 */
package com.garvorix.siyang.model.response;

public class BannerVo {

    private String id;
    private String webImgUrl;
    private String banTitle;
    private String htmlUrl;
    /**
     * A String rather than a boolean, so checks on it must compare text.
     */
    private String isLogin;

    public String getId() {
        return id;
    }

    public String getWebImgUrl() {
        return webImgUrl;
    }

    public String getBanTitle() {
        return banTitle;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public String getIsLogin() {
        return isLogin;
    }
}
