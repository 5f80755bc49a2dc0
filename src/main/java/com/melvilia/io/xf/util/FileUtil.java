package com.melvilia.io.xf.util;

import java.io.File;

public class FileUtil {

    /**
     * Creates the directory and its parents when missing; true when it exists afterwards.
     */
    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
