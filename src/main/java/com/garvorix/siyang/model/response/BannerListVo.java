/*
 * Wraps a list of BannerVo, which stays null unless something fills it.
 */
package com.garvorix.siyang.model.response;

import java.util.List;

public class BannerListVo {

    private List<BannerVo> list;

    public List<BannerVo> getList() {
        return list;
    }
}
