package com.ms.sdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** The stream's text, read to its end. */
    public static String read(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString(charset);
    }

    /** The asset's text, or null when there is no such asset. */
    public static String readAssets2String(Context context, String name, String charset) {
        try (InputStream in = context.getAssets().open(name)) {
            return read(in, charset);
        } catch (IOException e) {
            return null;
        }
    }
}
