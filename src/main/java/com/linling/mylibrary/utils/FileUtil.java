/*
 * Copies files and streams through an 8 KiB buffer.
 */
package com.linling.mylibrary.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /** Copies src to dst, creating dst's directory when needed. */
    public static void copy(File src, File dst) throws IOException {
        File dir = dst.getParentFile();
        if (dir != null) {
            // When mkdirs cannot create the directory, opening dst below throws
            // FileNotFoundException.
            dir.mkdirs();
        }
        // Both streams close here even if the copy throws, and an existing dst is truncated first.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
        }
    }

    /** Copies the rest of in to out; closes neither. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // Stops at the end of the stream, when read returns -1.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
