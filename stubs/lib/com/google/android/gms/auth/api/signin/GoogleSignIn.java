/*
 * Stand-in for Google Sign-In (Google's sign-in service is not in this build). The device's
 * Google account is the setting "google.account" (a system property, default
 * "player@example.com"). The sign-in screen's answer is its result intent: the sign-in intent
 * handed back signs that account in; no intent means the user cancelled (status 12501).
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {
    static final String EXTRA_CLIENT_ID = "serverClientId";
    static GoogleSignInAccount lastAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_CLIENT_ID)) {
            return Tasks.forException(new ApiException(new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        }
        lastAccount = new GoogleSignInAccount(System.getProperty("google.account", "player@example.com"), data.getStringExtra(EXTRA_CLIENT_ID));
        return Tasks.forResult(lastAccount);
    }
}
