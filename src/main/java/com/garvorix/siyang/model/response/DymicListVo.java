/*
 * List wrapper of DymicVo items, where count is stored on its own and not computed from list.
 */
package com.garvorix.siyang.model.response;

import java.util.List;

public class DymicListVo {

    private int count;
    private List<DymicVo> list;

    public int getCount() {
        return count;
    }

    public List<DymicVo> getList() {
        return list;
    }
}
