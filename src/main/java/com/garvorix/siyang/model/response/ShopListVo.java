/*
 * Serializable list of ShopHeadVo items plus a groupId. ShopHeadVo is Serializable too, so the
 * whole graph can be serialized.
 */
package com.garvorix.siyang.model.response;

import java.io.Serializable;
import java.util.List;

public class ShopListVo implements Serializable {

    private String groupId;
    private int count;
    private List<ShopHeadVo> list;

    public String getGroupId() {
        return groupId;
    }

    public int getCount() {
        return count;
    }

    public List<ShopHeadVo> getList() {
        return list;
    }
}
