/*
 * Stand-in for Google Sign-In's client: the sign-in intent opens Google's sign-in screen, whose
 * result GoogleSignIn.getSignedInAccountFromIntent reads.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent().setClassName(activity, "com.google.android.gms.auth.api.signin.internal.SignInHubActivity")
                .putExtra(GoogleSignIn.EXTRA_CLIENT_ID, options.serverClientId);
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return Tasks.forResult(null);
    }

    /**
     * Only signs out here; the real client also revokes granted access.
     */
    public Task<Void> revokeAccess() {
        return signOut();
    }
}
