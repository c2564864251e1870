package com.common.util;

import com.common.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /**
     * The directory type (e.g. Environment.DIRECTORY_DOCUMENTS) inside the app's cache
     * directory, created when missing.
     */
    public static String getCacheDir(String type) {
        File dir = new File(BaseApplication.getInstance().getCacheDir(), type);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static byte[] readFile(String path) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        }
    }

    /**
     * Writes content as UTF-8, after what the file holds when append is true, else in its place.
     */
    public static void writeFile(String content, String path, boolean append) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path, append)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }
}
