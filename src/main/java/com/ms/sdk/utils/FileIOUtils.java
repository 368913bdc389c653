package com.ms.sdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileIOUtils {
    private FileIOUtils() {
    }

    /** The file's text, or null when it can't be read. */
    public static String readFile2String(File file, String charset) {
        try (InputStream in = new FileInputStream(file)) {
            return ResourceUtils.read(in, charset);
        } catch (IOException e) {
            return null;
        }
    }
}
