// Stand-in for ImagePicker's ImageItem (not served by any registry here): a picked image's file path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
