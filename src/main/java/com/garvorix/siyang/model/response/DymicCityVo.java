/*
 * Mutable id and townTitle pair, both Strings. Unlike TownVo, it has setters and no isFollow.
 */
package com.garvorix.siyang.model.response;

public class DymicCityVo {

    private String id;
    private String townTitle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTownTitle() {
        return townTitle;
    }

    public void setTownTitle(String townTitle) {
        this.townTitle = townTitle;
    }
}
