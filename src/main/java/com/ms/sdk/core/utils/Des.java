package com.ms.sdk.core.utils;

/**
 * DES decoding of the vendor's config files. This build ships its config as plain JSON, so no
 * decoder is included and every call fails; ResourceLoader then reads the plain form.
 */
public final class Des {
    private Des() {
    }

    public static String decode(String key, String data) throws Exception {
        throw new UnsupportedOperationException("DES config decoding is not part of this build");
    }
}
