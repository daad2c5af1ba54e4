/*
 * Serializable, read-only pair of shareTitle and img Strings, used as the element type of
 * ShopListVo.
 */
package com.garvorix.siyang.model.response;

import java.io.Serializable;

public class ShopHeadVo implements Serializable {

    private String shareTitle;
    private String img;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getImg() {
        return img;
    }
}
