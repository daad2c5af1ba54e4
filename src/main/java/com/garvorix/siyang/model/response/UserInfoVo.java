/*
 * Read-only user profile made mostly of String fields, including counts, coordinates and distance,
 * with two int fields. Only isMe and isFollow have setters, so just those two can be changed
 * locally after loading.
 */
package com.garvorix.siyang.model.response;

public class UserInfoVo {

    private String userId;
    private String userName;
    private String userSex;
    private String userSign;
    private String userBirthday;
    private String icoImg;
    /**
     * Counts from here on are Strings, so arithmetic needs parsing first, e.g. "12" to 12, and
     * blank text fails to parse.
     */
    private String taskCount;
    private String isMe;
    private String realAreaId;
    private String countFans;
    private String countZan;
    private String countFollow;
    private String actionCount;
    private String goodCount;
    private String age;
    private String userAdd;
    private String userMobile;
    private String distance;
    /**
     * Latitude and longitude are Strings as well and must be parsed before any numeric use.
     */
    private String earthLat;
    private String earthLng;
    private String isShow;
    private String userRolesImg;
    private String roleContent;
    /**
     * The two int fields that follow default to 0 when unassigned.
     */
    private int userRoles;
    private int isFollow;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getUserSign() {
        return userSign;
    }

    public String getUserBirthday() {
        return userBirthday;
    }

    public String getIcoImg() {
        return icoImg;
    }

    public String getTaskCount() {
        return taskCount;
    }

    public String getIsMe() {
        return isMe;
    }

    /**
     * Overwrites isMe in place and changes nothing else.
     */
    public void setIsMe(String isMe) {
        this.isMe = isMe;
    }

    public String getRealAreaId() {
        return realAreaId;
    }

    public String getCountFans() {
        return countFans;
    }

    public String getCountZan() {
        return countZan;
    }

    public String getCountFollow() {
        return countFollow;
    }

    public String getActionCount() {
        return actionCount;
    }

    public String getGoodCount() {
        return goodCount;
    }

    public String getAge() {
        return age;
    }

    public String getUserAdd() {
        return userAdd;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getDistance() {
        return distance;
    }

    public String getEarthLat() {
        return earthLat;
    }

    public String getEarthLng() {
        return earthLng;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getUserRolesImg() {
        return userRolesImg;
    }

    public String getRoleContent() {
        return roleContent;
    }

    public int getUserRoles() {
        return userRoles;
    }

    /**
     * An int here but a String in TownVo, so the same name needs different checks.
     */
    public int getIsFollow() {
        return isFollow;
    }

    /**
     * Lets a caller flip the follow state locally without reloading the profile.
     */
    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}
