/*
 * Creates the siyang directory under external storage once, when the class first loads, and
 * exposes its path.
 */
package com.garvorix.siyang.utils;

import android.os.Environment;

import java.io.File;

public class UPic {

    /** Directory for saved pictures, ends with "/". */
    public static final String FILE_PATH_WITHOUT_NAME = Environment.getExternalStorageDirectory() + "/siyang/";

    static {
        new File(FILE_PATH_WITHOUT_NAME).mkdirs();
    }
}
