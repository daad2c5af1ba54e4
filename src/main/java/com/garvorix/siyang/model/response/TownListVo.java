/*
 * List wrapper of TownVo items, where count is not derived from list.
 */
package com.garvorix.siyang.model.response;

import java.util.List;

public class TownListVo {

    private int count;
    private List<TownVo> list;

    public int getCount() {
        return count;
    }

    public List<TownVo> getList() {
        return list;
    }
}
