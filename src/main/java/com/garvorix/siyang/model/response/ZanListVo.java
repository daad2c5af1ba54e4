/*
 * List wrapper of ZanVo items, with count stored separately from list.
 */
package com.garvorix.siyang.model.response;

import java.util.List;

public class ZanListVo {

    private int count;
    private List<ZanVo> list;

    public int getCount() {
        return count;
    }

    public List<ZanVo> getList() {
        return list;
    }
}
