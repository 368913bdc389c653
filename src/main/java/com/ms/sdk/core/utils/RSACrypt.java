package com.ms.sdk.core.utils;

/**
 * RSA decoding of the vendor's config files. This build ships its config as plain JSON, so no
 * decoder is included and every call fails; ResourceLoader then reads the plain form.
 */
public final class RSACrypt {
    private RSACrypt() {
    }

    public static byte[] decryptByPublicKey(byte[] data, String publicKey) throws Exception {
        throw new UnsupportedOperationException("RSA config decoding is not part of this build");
    }
}
