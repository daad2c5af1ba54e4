/*
 * List wrapper of CommVo items, where count is stored separately and not derived from list.
 */
package com.garvorix.siyang.model.response;

import java.util.List;

public class CommListVo {

    private int count;
    private List<CommVo> list;

    public int getCount() {
        return count;
    }

    public List<CommVo> getList() {
        return list;
    }
}
