/*
 * Reuses the parent goods list, only adding a setter for its inherited userId field.
 */
package com.garvorix.siyang.fragment.my;

/** Goods of another user, set before the fragment is added. */
public class OtherGoodsFragment extends MyGoodsFragment {

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
