/*
 * Wraps Google Sign-In behind a process-wide singleton. init builds the sign-in client from a
 * server client ID fetched through the router's "coreData/get" action. login stores the caller's
 * callback and launches the sign-in activity. The host activity must forward its result to
 * onActivityResult, which resolves the task and ends in onLoginSuccess, onLoginFail or
 * onLoginCancel. Those three read the shared callback field, so a result that arrives after a
 * later login call goes to the newer callback.
 */
package com.ms.sdk.plugin.login.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.google.report.login.GoogleLoginReport;

import java.util.HashMap;

/**
 * @Description: 谷歌平台接口封装
 */
public class MsGoogleLoginApiLogic {

    /**
     * The request code only has to match the check in onActivityResult, so that this class
     * recognises its own sign-in result among the activity's others.
     */
    private static final int RC_SIGN_IN = 9001;

    private static final String TAG = "d5g-MsGoogleLoginApiLogic";

    /**
     * Set by login and read by the three outcome methods; it stays set after a result and is
     * reused until the next login replaces it.
     */
    private SDKRouterCallBack loginCallBack;

    private GoogleSignInClient mGoogleSignInClient;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static MsGoogleLoginApiLogic singleton = null;
    private MsGoogleLoginApiLogic() {
    }
    public static MsGoogleLoginApiLogic getInstance() {
        if (singleton == null) {
            synchronized (MsGoogleLoginApiLogic.class) {
                if (singleton == null) {
                    singleton = new MsGoogleLoginApiLogic();
                }
            }
        }
        return singleton;
    }

    private String serverClientId;

    public void init(Context context) {
        try {
            if (!(context instanceof Activity)) {
                MSLog.d(TAG, "google login need context instanceof Activity");
                return;
            }
            // The ID is passed to requestIdToken below and later returned beside the token in the
            // success result.
            serverClientId = (String) SDKRouter.getInstance()
                    .syncAction(ApplicationCache.get(), "coreData/get", new HashMap<String, Object>() {{
                        put("key", "google_client_id");
                    }});
            MSLog.d(TAG, "google server client id = " + serverClientId);

            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(serverClientId)
                    .build();
            mGoogleSignInClient = GoogleSignIn.getClient((Activity) context, gso);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Login.
     *
     * @param context  the context
     * @param uri      the uri
     * @param callBack the call back
     */
    @GoogleLoginReport(
            eventId = "ossdk_login", eventParam = "GoogleAuthorization_Request"
    )
    public void login(Context context, Uri uri, SDKRouterCallBack callBack) {
        try {
            loginCallBack = callBack;
            if (!(context instanceof Activity)) {
                MSLog.d(TAG, "google login need context instanceof Activity");
                onLoginFail("google login need context instanceof Activity");
                return;
            }

            // Depends on init having built the client; if it has not, this call throws and the
            // catch reports the failure through onLoginFail to the callback just stored.
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            ((Activity) context).startActivityForResult(signInIntent, RC_SIGN_IN);
        } catch (Exception e) {
            e.printStackTrace();
            onLoginFail(e.getMessage());
        }
    }

    /**
     * is logged in.
     *
     * @param context the context
     * @return boolean true:已登录，其他为未登录
     */
    public boolean isLoggedIn(Context context) {
        try {
            // A non-Activity context fails the cast, lands in the catch and counts as not logged
            // in; an account that exists but has expired also gives false.
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount((Activity) context);
            return account != null && !account.isExpired();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so the activity may forward all its results here.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed; on success the account carries
            // the ID token requested in init.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            MSLog.d(TAG, "id token received");

            onLoginSuccess(new String[]{account.getIdToken(), serverClientId});
        } catch (ApiException e) {
            // Cancellation is split out so callers get the cancel code instead of the generic
            // failure; any other status, such as 7, produces "signInResult:failed code=7;
            // message=...".
            if (e.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                onLoginCancel();
            } else {
                onLoginFail("signInResult:failed code=" + e.getStatusCode() + "; message=" + e.getMessage());
            }
        }
    }

    /**
     * log out
     */
    private void signOut(Activity activity) {
        try {
            // Sign-out runs asynchronously; the listener is tied to the activity's lifecycle and
            // ignores the outcome.
            mGoogleSignInClient.signOut()
                    .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * revoke access
     */
    private void revokeAccess(Activity activity) {
        try {
            // Follows the same pattern as signOut, but revoking also drops the app's granted
            // access, not just the local session.
            mGoogleSignInClient.revokeAccess()
                    .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @GoogleLoginReport(
            eventId = "ossdk_login", eventParam = "GoogleAuthorization_GoogleCallback", eventParamValue = "success"
    )
    private void onLoginSuccess(String[] result) {
        MSLog.d(TAG, "google login success : " + result.toString());
        if (loginCallBack != null) {
            // Success hands the caller a two-element array: index 0 holds the ID token and index 1
            // the server client ID.
            loginCallBack.onSuccess("success", result);
        } else {
            MSLog.d(TAG, "loginCallBack is null");
        }
    }

    @GoogleLoginReport(
            eventId = "ossdk_login", eventParam = "GoogleAuthorization_GoogleCallback", eventParamValue = "fail"
    )
    private void onLoginFail(String errorMsg) {
        MSLog.d(TAG, "google login fail : " + errorMsg);
        if (loginCallBack != null) {
            // Failures use code -13003 and the localized ms_google_login_fail text, with the raw
            // detail as the third argument; cancel below uses -13001 and an empty detail.
            loginCallBack.onFail(-13003, ResourceToolsUtils.getString("ms_google_login_fail"), errorMsg);
        } else {
            MSLog.d(TAG, "loginCallBack is null");
        }
    }

    @GoogleLoginReport(
            eventId = "ossdk_login", eventParam = "GoogleAuthorization_GoogleCallback", eventParamValue = "cancel"
    )
    private void onLoginCancel() {
        MSLog.d(TAG, "google login cancel");
        if (loginCallBack != null) {
            loginCallBack.onFail(-13001, ResourceToolsUtils.getString("ms_google_login_cancel"), "");
        } else {
            MSLog.d(TAG, "loginCallBack is null");
        }
    }
}
