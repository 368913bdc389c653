/*
 * Drives a Facebook login that asks for the public_profile read permission, and turns its outcome
 * into a single call on an SDKRouterCallBack. init registers a result callback on the shared
 * CallbackManager. login stores the caller's callback in a static field and starts the flow. The
 * Facebook result is fed in through onActivityResult and lands in one of three private handlers,
 * which forward either success with the token or failure with a code. Because the callback is
 * static and replaced on every login, only the latest caller hears the result; isLoggedIn reads
 * the current token directly.
 */
package com.ms.sdk.plugin.login.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.facebook.FacebookPluginManager;
import com.ms.sdk.plugin.login.facebook.report.login.FacebookLoginReport;

import java.util.Arrays;

public class MsFacebookLoginApiLogic {

    private static final String TAG = "d5g-MsFacebookLoginApiLogic";

    private static AccessTokenTracker accessTokenTracker;
    /**
     * Holds the callback from the most recent login call and is never cleared, so a late Facebook
     * result goes to whoever called login last.
     */
    private static SDKRouterCallBack loginCallBack;

    /**
     * Set only by init; onActivityResult uses it, so init must run before any activity result is
     * forwarded.
     */
    private static CallbackManager callbackManager;

    private static volatile MsFacebookLoginApiLogic singleton = null;

    private MsFacebookLoginApiLogic() {

    }

    /**
     * Double-checked locking: the volatile field lets the second null check see an instance fully
     * published by another thread.
     */
    public static MsFacebookLoginApiLogic getInstance() {
        if (singleton == null) {
            synchronized (MsFacebookLoginApiLogic.class) {
                if (singleton == null) {
                    singleton = new MsFacebookLoginApiLogic();
                }
            }
        }
        return singleton;
    }

    public void init() {
        callbackManager = FacebookPluginManager.get().getCallbackManager();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                MSLog.d(TAG, loginResult.getAccessToken().toString());
                // Only the raw token string is passed on, not the whole AccessToken.
                MsFacebookLoginApiLogic.this.onLoginSuccess(loginResult.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                MSLog.d(TAG, "facebook cancel");
                MsFacebookLoginApiLogic.this.onLoginCancel();
            }

            @Override
            public void onError(FacebookException error) {
                String errorMsg = "facebook auth fail:" + error.toString();
                MSLog.d(TAG, errorMsg);
                MsFacebookLoginApiLogic.this.onLoginFail(errorMsg);
            }

        });
    }

    // Report annotations are woven by FacebookLoginReportAspectJ
    @FacebookLoginReport(eventId = "ossdk_login", eventParam = "FaceBookAuthorization_Request")
    public void login(Context context, Uri uri, SDKRouterCallBack callBack) {
        try {
            loginCallBack = callBack;
            if (context instanceof Activity) {
                // Logging out first clears the current token, so each login starts from no session
                // instead of reusing an old one.
                LoginManager.getInstance().logOut();
                LoginManager.getInstance().logInWithReadPermissions((Activity) context,
                        Arrays.asList("public_profile"));
            } else {
                MSLog.d(TAG, "facebook login need context instanceof Activity");
                // A non-Activity context fails through the same handler as a Facebook error, so
                // the caller sees code -13003.
                onLoginFail("facebook login need context instanceof Activity");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Exceptions thrown while starting the flow also go to onLoginFail; getMessage may be
            // null, and then the detail is null.
            onLoginFail(exception.getMessage());
        }
    }

    /**
     * Returns true only when a current token exists and has not expired; a null token counts as
     * logged out.
     */
    public boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            return false;
        }
        return !accessToken.isExpired();
    }

    private void signOut() {
        MSLog.d(TAG, "facebook logout");
        LoginManager.getInstance().logOut();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Passes the result to the CallbackManager, which triggers the callback registered in
        // init.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @FacebookLoginReport(eventId = "ossdk_login", eventParam = "FaceBookAuthorization_FaceBookCallback"
            , eventParamValue = "success")
    private void onLoginSuccess(String token) {
        MSLog.d(TAG, "facebook login success");
        if (loginCallBack != null) {
            loginCallBack.onSuccess("success", token);
        } else {
            MSLog.d(TAG, "loginCallBack is null");
        }
    }

    @FacebookLoginReport(eventId = "ossdk_login", eventParam = "FaceBookAuthorization_FaceBookCallback"
            , eventParamValue = "fail")
    private void onLoginFail(String errorMsg) {
        MSLog.d(TAG, "facebook login fail : " + errorMsg);
        if (loginCallBack != null) {
            // Failure reports -13003 with a localized message and the raw error text as the
            // detail.
            loginCallBack.onFail(-13003
                    , ResourceToolsUtils.getString("ms_fb_login_fail")
                    , errorMsg);
        } else {
            MSLog.d(TAG, "loginCallBack is null");
        }
    }

    @FacebookLoginReport(eventId = "ossdk_login", eventParam = "FaceBookAuthorization_FaceBookCallback"
            , eventParamValue = "cancel")
    private void onLoginCancel() {
        MSLog.d(TAG, "facebook login cancel");
        if (loginCallBack != null) {
            // Cancel uses its own code, -13001, and an empty detail, so callers can tell it apart
            // from a failure.
            loginCallBack.onFail(-13001
                    , ResourceToolsUtils.getString("ms_fb_login_cancel_by_user")
                    , "");
        } else {
            MSLog.d(TAG, "loginCallBack is null");
        }
    }

}
