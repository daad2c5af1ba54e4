/*
 * Serializable, read-only town record of three Strings. Here isFollow is a String, while
 * UserInfoVo declares it as an int.
 */
package com.garvorix.siyang.model.response;

import java.io.Serializable;

public class TownVo implements Serializable {

    private String id;
    private String townTitle;
    private String isFollow;

    public String getId() {
        return id;
    }

    public String getTownTitle() {
        return townTitle;
    }

    public String getIsFollow() {
        return isFollow;
    }
}
