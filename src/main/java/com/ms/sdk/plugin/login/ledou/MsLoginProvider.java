/*
 * Offers the account routes as methods named after them. Each takes the caller's context, Uri and
 * callback and hands off to the MsLoginApiLogic singleton, which holds all login state. Server
 * routes go through call: with isLogin true the answer becomes the kept login, with false it is
 * only passed back. Third-party logins give the plugin route to ask for a token and the loginType
 * to send. The last four methods return their answer directly instead of using a callback.
 */
package com.ms.sdk.plugin.login.ledou;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

/**
 * The directAccount routes: logins, the account's session and bindings, and the account server
 * calls, all through MsLoginApiLogic. A call that sends its parameters to the account server uses
 * the route's name as its path, except the renamed routes (userNameLogin, syncWechatInfo,
 * realNameInfo), which use this method's name.
 */
public class MsLoginProvider implements IProvider {
    private static final String TAG = "d5g-MsLoginProvider";

    @Override
    public void load(Context context) {
        // Loading only logs; nothing is read until a route is called.
        MSLog.i(TAG, "load");
    }

    /**
     * Answers the account of the kept login, or null when logged out.
     */
    public void init(Context context, Uri uri, SDKRouterCallBack callBack) {
        // Answers at once from the stored result with no server call, and succeeds with null when
        // logged out.
        callBack.onSuccess("init", MsLoginApiLogic.getInstance().getAccount());
    }

    public void autoLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        // The same as osAutoLogin: both routes reach one method, and the Uri is ignored.
        MsLoginApiLogic.getInstance().osAutoLogin(context, callBack);
    }

    public void guestLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        // The Uri is ignored; the request body holds only the device id.
        MsLoginApiLogic.getInstance().osGuestLogin(context, callBack);
    }

    public void accountLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        // The answer is parsed as a login result and saved, and posts 4098 (and 1 when the player
        // changed).
        MsLoginApiLogic.getInstance().call(context, "accountLogin", uri, true, callBack);
    }

    public void phoneLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        // The Uri's query, each value as a string, is the whole request body.
        MsLoginApiLogic.getInstance().call(context, "phoneLogin", uri, true, callBack);
    }

    public void emailLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsLoginApiLogic.getInstance().call(context, "emailLogin", uri, true, callBack);
    }

    public void emailRegister(Context context, Uri uri, SDKRouterCallBack callBack) {
        // A register is posted as a login, so a successful answer logs the new account in at once.
        MsLoginApiLogic.getInstance().call(context, "emailRegister", uri, true, callBack);
    }

    public void wechatLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        // First calls the named plugin route for a token, then posts it to thirdLogin with this
        // loginType; a failing plugin route fails the callback with its own code.
        MsLoginApiLogic.getInstance().thirdPartyLogin(context, "wechat/login", "WECHAT", false, callBack);
    }

    public void qqLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsLoginApiLogic.getInstance().thirdPartyLogin(context, "qq/login", "QQ", false, callBack);
    }

    public void jgLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsLoginApiLogic.getInstance().thirdPartyLogin(context, "jg/login", "JG", false, callBack);
    }

    public void lineLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsLoginApiLogic.getInstance().thirdPartyLogin(context, "line/login", "LINE", false, callBack);
    }

    public void twitterLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsLoginApiLogic.getInstance().thirdPartyLogin(context, "twitter/login", "TWITTER", false, callBack);
    }

    public void facebookLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        // Same route and loginType as MsLoginApiLogic.facebookLogin, but this caller gets the
        // callback directly instead of a result handler.
        MsLoginApiLogic.getInstance().thirdPartyLogin(context, "facebook/login", "FACEBOOK", false, callBack);
    }

    public void googleLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsLoginApiLogic.getInstance().thirdPartyLogin(context, "google/login", "GOOGLE", false, callBack);
    }

    public void osAutoLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        // Shares osAutoLogin with autoLogin and fails with CODE_NOT_LOGIN when no login is kept.
        MsLoginApiLogic.getInstance().osAutoLogin(context, callBack);
    }

    public void osGuestLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsLoginApiLogic.getInstance().osGuestLogin(context, callBack);
    }

    public void checkExistence(Context context, Uri uri, SDKRouterCallBack callBack) {
        // The answer map goes straight to the callback, and the kept login is left untouched.
        MsLoginApiLogic.getInstance().call(context, "checkExistence", uri, false, callBack);
    }

    public void emailSendCode(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsLoginApiLogic.getInstance().call(context, "emailSendCode", uri, false, callBack);
    }

    public void emailCheckCode(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsLoginApiLogic.getInstance().call(context, "emailCheckCode", uri, false, callBack);
    }

    public void emailResetPassword(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsLoginApiLogic.getInstance().call(context, "emailResetPassword", uri, false, callBack);
    }

    public void getVerificationCode(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsLoginApiLogic.getInstance().call(context, "getVerificationCode", uri, false, callBack);
    }

    public void checkVerifyCode(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsLoginApiLogic.getInstance().call(context, "checkVerifyCode", uri, false, callBack);
    }

    public void queryPhoneBindAccount(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsLoginApiLogic.getInstance().call(context, "queryPhoneBindAccount", uri, false, callBack);
    }

    public void bindPhone(Context context, Uri uri, SDKRouterCallBack callBack) {
        // The kept player data changes only through refreshUserInfo or a new login, not through
        // this answer.
        MsLoginApiLogic.getInstance().call(context, "bindPhone", uri, false, callBack);
    }

    public void changeBindPhone(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsLoginApiLogic.getInstance().call(context, "changeBindPhone", uri, false, callBack);
    }

    public void setPassWord(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsLoginApiLogic.getInstance().call(context, "setPassWord", uri, false, callBack);
    }

    public void changePassWord(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsLoginApiLogic.getInstance().call(context, "changePassWord", uri, false, callBack);
    }

    public void resetPassWord(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsLoginApiLogic.getInstance().call(context, "resetPassWord", uri, false, callBack);
    }

    public void syncWeChatInfo(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsLoginApiLogic.getInstance().call(context, "syncWeChatInfo", uri, false, callBack);
    }

    public void getThirdPartyUserInfo(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsLoginApiLogic.getInstance().call(context, "getThirdPartyUserInfo", uri, false, callBack);
    }

    public void authentication(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsLoginApiLogic.getInstance().call(context, "authentication", uri, false, callBack);
    }

    public void getRealNameInfo(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsLoginApiLogic.getInstance().call(context, "getRealNameInfo", uri, false, callBack);
    }

    public void queryLastLoginAccountsByDevice(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsLoginApiLogic.getInstance().call(context, "queryLastLoginAccountsByDevice", uri, false, callBack);
    }

    public void queryBind(Context context, Uri uri, SDKRouterCallBack callBack) {
        // Unlike the other passed-on routes, this one fails with CODE_NOT_LOGIN before posting
        // when logged out.
        MsLoginApiLogic.getInstance().queryBind(context, uri, callBack);
    }

    public void bindLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        // Needs a login and a loginType of GOOGLE or FACEBOOK in the query; the bind answer
        // doesn't replace the kept login.
        MsLoginApiLogic.getInstance().bindLogin(context, uri, callBack);
    }

    public void weiboAuth(Context context, Uri uri, SDKRouterCallBack callBack) {
        // The query goes to the weibo plugin route, not to the account server.
        MsLoginApiLogic.getInstance().weiboAuth(context, uri, callBack);
    }

    public void getRegionLocation(Context context, Uri uri, SDKRouterCallBack callBack) {
        // Posted to regionLocation with no login check.
        MsLoginApiLogic.getInstance().getRegionLocation(context, uri, callBack);
    }

    public void refreshUserInfo(Context context, Uri uri, SDKRouterCallBack callBack) {
        // The Uri is ignored. Needs a login, and posts message 8 with the refreshed account.
        MsLoginApiLogic.getInstance().refreshUserInfo(context, callBack);
    }

    public void logout(Context context, Uri uri, SDKRouterCallBack callBack) {
        // Ends the local session right after posting logout, without waiting for the server's
        // answer.
        MsLoginApiLogic.getInstance().logout(context, callBack);
    }

    public void afterDeleteAccount(Context context, Uri uri, SDKRouterCallBack callBack) {
        // No server call: only the local session ends and message 2 is posted.
        MsLoginApiLogic.getInstance().afterDeleteAccount(callBack);
    }

    public void modifyPlayerFlag(Context context, Uri uri, SDKRouterCallBack callBack) {
        // Sets playerFlag to 0 in the kept result only.
        MsLoginApiLogic.getInstance().modifyPlayerFlag(callBack);
    }

    /**
     * The logged-in player's data as JSON text, or null.
     */
    public Object getPlayerInfo(Context context, Uri uri) {
        // Returns its answer directly instead of calling back.
        return MsLoginApiLogic.getInstance().getPlayerInfo();
    }

    /**
     * Keeps the Uri's parameters in the player's extend data; false when logged out.
     */
    public Object savePlayerInfo(Context context, Uri uri) {
        // Returns a Boolean that is true once the keys are saved.
        return MsLoginApiLogic.getInstance().savePlayerInfo(uri);
    }

    /**
     * The logged-in account, or null.
     */
    public Object getMsLoginResultBean(Context context, Uri uri) {
        // Built again from the stored result on each call, so changes from savePlayerInfo or
        // refreshUserInfo show at once.
        return MsLoginApiLogic.getInstance().getAccount();
    }

    /**
     * The login result as JSON text (player, player.extend, sessionId, …), or null when logged out.
     */
    public String getMsLoginResultBeanString(Context context, Uri uri) {
        // Exactly the stored text, including the session fields that getPlayerInfo leaves out.
        return MsLoginApiLogic.getInstance().getLoginResultString();
    }
}
