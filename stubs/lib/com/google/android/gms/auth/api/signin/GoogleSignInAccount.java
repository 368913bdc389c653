/*
 * Stand-in for Google Sign-In's account. Its ID token is a JWT whose claims name the user (sub,
 * email) and the server client it is meant for (aud); it is not signed.
 */
package com.google.android.gms.auth.api.signin;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String email, String serverClientId) {
        String sub = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
        this.idToken = part("{\"alg\":\"none\"}") + "." + part("{\"sub\":\"" + sub + "\",\"email\":\"" + email
                + "\",\"aud\":\"" + serverClientId + "\"}") + ".";
    }

    private static String part(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public String getIdToken() {
        return idToken;
    }

    public boolean isExpired() {
        return false;
    }
}
