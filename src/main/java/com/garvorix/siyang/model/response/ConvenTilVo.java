/*
 * Mutable title with a selection flag, where sel starts false until setSel is called.
 */
package com.garvorix.siyang.model.response;

public class ConvenTilVo {

    private String til;
    private boolean sel;

    public String getTil() {
        return til;
    }

    public void setTil(String til) {
        this.til = til;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
