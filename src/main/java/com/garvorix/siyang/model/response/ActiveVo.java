/*
 * Serializable holder of a single mutable String id, with no serialVersionUID declared.
 */
package com.garvorix.siyang.model.response;

import java.io.Serializable;

public class ActiveVo implements Serializable {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
