/*
 * Routes a named call to the matching method of a MsLoginProvider instance. contact casts the
 * given provider and compares methodName against a fixed set of route names. It logs the chosen
 * name at info level and forwards the Context, Uri and SDKRouterCallBack. Most branches return
 * null and leave any result to the callback. getPlayerInfo, savePlayerInfo, getMsLoginResultBean
 * and getMsLoginResultBeanString instead return the provider's value and ignore the callback. A
 * name with no branch goes to the DegradeService as an asynchronous Postcard, but only when a
 * callback was supplied.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.service.DegradeService;
import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.ledou.MsLoginProvider;

/**
 * Holds no per-call state besides TAG, so one instance can serve any number of contact calls;
 * every input arrives as an argument.
 */
public class ARouter$$Contact$$MsLoginProvider implements IMethodContact {

    /**
     * Log tag shared by every branch; each message is the prefix plus the route name, e.g.
     * "consts: logout" logged under "MsLoginProvider Consts".
     */
    private static final String TAG = "MsLoginProvider Consts";

    /**
     * A null return never signals failure on its own: callback routes and unknown names always
     * return null, and only the four direct-return routes can produce a value.
     */
    @Override
    public Object contact(Context context, Object provider, String methodName, Uri uriInfo, SDKRouterCallBack routerCallBack) {
        // The cast throws ClassCastException if the provider is any other type. A null provider
        // passes the cast and only fails once a branch calls a method on it; the fallback branch
        // never touches it.
        MsLoginProvider methodImplement = (MsLoginProvider) provider;
        String methodProcess = "consts: ";
        // String.equals is exact and case-sensitive, so "Init" falls through to the fallback. A
        // null methodName throws NullPointerException here before any branch runs. The route names
        // are all distinct, so branch order never changes which method is chosen.
        if (methodName.equals("init")) {
            // Logged before the call, so the message appears even if the provider method then
            // throws.
            Log.i(TAG, methodProcess + "init");
            methodImplement.init(context, uriInfo, routerCallBack);
            // This null carries no result; the outcome of init reaches the caller only through
            // routerCallBack.
            return null;
        } else if (methodName.equals("autoLogin")) {
            Log.i(TAG, methodProcess + "autoLogin");
            methodImplement.autoLogin(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("guestLogin")) {
            Log.i(TAG, methodProcess + "guestLogin");
            methodImplement.guestLogin(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("userNameLogin")) {
            // The route name and the provider method differ: "userNameLogin" calls accountLogin,
            // so renaming either side means keeping this string in step.
            Log.i(TAG, methodProcess + "userNameLogin");
            methodImplement.accountLogin(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("phoneLogin")) {
            Log.i(TAG, methodProcess + "phoneLogin");
            methodImplement.phoneLogin(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("wechatLogin")) {
            Log.i(TAG, methodProcess + "wechatLogin");
            methodImplement.wechatLogin(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("qqLogin")) {
            Log.i(TAG, methodProcess + "qqLogin");
            methodImplement.qqLogin(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("jgLogin")) {
            Log.i(TAG, methodProcess + "jgLogin");
            methodImplement.jgLogin(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("osAutoLogin")) {
            Log.i(TAG, methodProcess + "osAutoLogin");
            methodImplement.osAutoLogin(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("osGuestLogin")) {
            Log.i(TAG, methodProcess + "osGuestLogin");
            methodImplement.osGuestLogin(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("facebookLogin")) {
            Log.i(TAG, methodProcess + "facebookLogin");
            methodImplement.facebookLogin(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("googleLogin")) {
            Log.i(TAG, methodProcess + "googleLogin");
            methodImplement.googleLogin(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("lineLogin")) {
            Log.i(TAG, methodProcess + "lineLogin");
            methodImplement.lineLogin(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("twitterLogin")) {
            Log.i(TAG, methodProcess + "twitterLogin");
            methodImplement.twitterLogin(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("checkExistence")) {
            Log.i(TAG, methodProcess + "checkExistence");
            methodImplement.checkExistence(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("emailSendCode")) {
            Log.i(TAG, methodProcess + "emailSendCode");
            methodImplement.emailSendCode(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("emailCheckCode")) {
            Log.i(TAG, methodProcess + "emailCheckCode");
            methodImplement.emailCheckCode(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("emailRegister")) {
            Log.i(TAG, methodProcess + "emailRegister");
            methodImplement.emailRegister(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("emailLogin")) {
            Log.i(TAG, methodProcess + "emailLogin");
            methodImplement.emailLogin(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("emailResetPassword")) {
            Log.i(TAG, methodProcess + "emailResetPassword");
            methodImplement.emailResetPassword(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("queryBind")) {
            Log.i(TAG, methodProcess + "queryBind");
            methodImplement.queryBind(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("bindLogin")) {
            Log.i(TAG, methodProcess + "bindLogin");
            methodImplement.bindLogin(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("logout")) {
            Log.i(TAG, methodProcess + "logout");
            methodImplement.logout(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("getVerificationCode")) {
            Log.i(TAG, methodProcess + "getVerificationCode");
            methodImplement.getVerificationCode(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("checkVerifyCode")) {
            Log.i(TAG, methodProcess + "checkVerifyCode");
            methodImplement.checkVerifyCode(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("queryPhoneBindAccount")) {
            Log.i(TAG, methodProcess + "queryPhoneBindAccount");
            methodImplement.queryPhoneBindAccount(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("bindPhone")) {
            Log.i(TAG, methodProcess + "bindPhone");
            methodImplement.bindPhone(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("changeBindPhone")) {
            Log.i(TAG, methodProcess + "changeBindPhone");
            methodImplement.changeBindPhone(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("setPassWord")) {
            Log.i(TAG, methodProcess + "setPassWord");
            methodImplement.setPassWord(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("changePassWord")) {
            Log.i(TAG, methodProcess + "changePassWord");
            methodImplement.changePassWord(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("resetPassWord")) {
            Log.i(TAG, methodProcess + "resetPassWord");
            methodImplement.resetPassWord(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("syncWechatInfo")) {
            // Route "syncWechatInfo" maps to syncWeChatInfo, with different capitalization;
            // callers must send the route string exactly as written here.
            Log.i(TAG, methodProcess + "syncWechatInfo");
            methodImplement.syncWeChatInfo(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("getThirdPartyUserInfo")) {
            Log.i(TAG, methodProcess + "getThirdPartyUserInfo");
            methodImplement.getThirdPartyUserInfo(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("weiboAuthToken")) {
            // Route "weiboAuthToken" maps to weiboAuth; the route string and the method name are
            // independent of each other.
            Log.i(TAG, methodProcess + "weiboAuthToken");
            methodImplement.weiboAuth(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("getRegionLocation")) {
            Log.i(TAG, methodProcess + "getRegionLocation");
            methodImplement.getRegionLocation(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("afterDeleteAccount")) {
            Log.i(TAG, methodProcess + "afterDeleteAccount");
            methodImplement.afterDeleteAccount(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("modifyPlayerFlag")) {
            Log.i(TAG, methodProcess + "modifyPlayerFlag");
            methodImplement.modifyPlayerFlag(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("getPlayerInfo")) {
            // Synchronous route: the provider's return value goes straight back to the caller and
            // routerCallBack is not passed on, so a callback given with this name is never
            // invoked.
            Log.i(TAG, methodProcess + "getPlayerInfo");
            return methodImplement.getPlayerInfo(context, uriInfo);
        } else if (methodName.equals("savePlayerInfo")) {
            // Also synchronous; whatever savePlayerInfo returns becomes the value of contact, and
            // no callback is used.
            Log.i(TAG, methodProcess + "savePlayerInfo");
            return methodImplement.savePlayerInfo(context, uriInfo);
        } else if (methodName.equals("refreshUserInfo")) {
            Log.i(TAG, methodProcess + "refreshUserInfo");
            methodImplement.refreshUserInfo(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("authentication")) {
            Log.i(TAG, methodProcess + "authentication");
            methodImplement.authentication(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("realNameInfo")) {
            // Route "realNameInfo" maps to getRealNameInfo, which still reports through the
            // callback despite its getter-style name, so contact returns null.
            Log.i(TAG, methodProcess + "realNameInfo");
            methodImplement.getRealNameInfo(context, uriInfo, routerCallBack);
            return null;
        } else if (methodName.equals("getMsLoginResultBean")) {
            // Returns the provider's value directly and never invokes routerCallBack, the same as
            // the two player-info routes.
            Log.i(TAG, methodProcess + "getMsLoginResultBean");
            return methodImplement.getMsLoginResultBean(context, uriInfo);
        } else if (methodName.equals("getMsLoginResultBeanString")) {
            // Synchronous as well; because contact returns Object, callers must cast the result
            // themselves.
            Log.i(TAG, methodProcess + "getMsLoginResultBeanString");
            return methodImplement.getMsLoginResultBeanString(context, uriInfo);
        } else if (methodName.equals("queryLastLoginAccountsByDevice")) {
            Log.i(TAG, methodProcess + "queryLastLoginAccountsByDevice");
            methodImplement.queryLastLoginAccountsByDevice(context, uriInfo, routerCallBack);
            return null;
        } else {
            // Fallback for unknown names. With a null routerCallBack nothing is reported and the
            // call ends silently with null. Otherwise ARouter looks up the DegradeService and
            // tells it the route was lost. It passes a Postcard built from the same context, Uri
            // and callback, typed ASYNCHRONOUS, with uriInfo.getPath() as its path. A null uriInfo
            // throws NullPointerException here. For example, methodName "foo" with a Uri whose
            // path is "/a/b" gives a Postcard carrying "/a/b" and "foo".
            if (routerCallBack != null) ARouter.getInstance().navigation(DegradeService.class).onLost(
                    context,
                    new Postcard(
                            context,
                            MethodType.ASYNCHRONOUS,
                            uriInfo,
                            uriInfo.getPath(),
                            "",
                            methodName,
                            routerCallBack));
            // Returned whether or not the degrade service was told, so to the caller an unknown
            // name looks the same as a callback route.
            return null;
        }
    }
}
