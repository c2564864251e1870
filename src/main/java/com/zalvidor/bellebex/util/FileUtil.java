package com.zalvidor.bellebex.util;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    /**
     * Creates the file at path, with its missing parent directories, and returns it. A file that
     * cannot be created is still returned; writing to it then fails.
     */
    public static File createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
