/*
 * List wrapper of FanVo items, with count held separately from list.
 */
package com.garvorix.siyang.model.response;

import java.util.List;

public class FanListVo {

    private int count;
    private List<FanVo> list;

    public int getCount() {
        return count;
    }

    public List<FanVo> getList() {
        return list;
    }
}
