/*
 * Serializable, fully mutable video description holding a path, a thumbnail path and int width and
 * height.
 */
package com.garvorix.siyang.model.response;

import java.io.Serializable;

public class VideoVo implements Serializable {

    private String path;
    private String thumbPath;
    /**
     * width and height stay 0 until set, so any ratio computed from them must guard against
     * division by zero.
     */
    private int width;
    private int height;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
