/*
 * Runs the account flows. A method reads or checks the kept login, posts JSON to the account
 * server through MsRequest, and for a login answer onLogin parses, saves and announces it. The
 * login result JSON, kept in private preferences under login_result, is the shared state. save
 * writes it and copies its sessionId to coreData/save, and endSession clears both. Third-party
 * logins first get a token from another plugin's route, then post it to the server.
 */
package com.ms.sdk.plugin.login.ledou;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.Gson;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The account logic behind the directAccount routes. Every account call goes to the account
 * server at host + /ms-player/sdk_/player/post/&lt;name&gt;. A login keeps the server's login
 * result (player, sessionId, loginType, …) in the app's preferences until logout, and posts the
 * SDK messages: 4098 login done, 1 account switched, 4107 the player's flag when it is not 0,
 * 2 logout.
 */
public class MsLoginApiLogic {
    private static final String TAG = "d5g-MsLoginApiLogic";
    private static final String PATH = "/ms-player/sdk_/player/post/";
    /**
     * The one preferences key that holds the whole login result text; without it the player counts
     * as logged out.
     */
    private static final String KEY_RESULT = "login_result";
    /** The code a call that needs a logged-in player fails with when there is none. */
    public static final int CODE_NOT_LOGIN = -12001;
    /**
     * Used when a login answer or player info isn't valid JSON, and when bindLogin gets a
     * loginType other than GOOGLE or FACEBOOK.
     */
    public static final int CODE_BAD_PARAM = -12002;

    /**
     * volatile so the double-checked lock in getInstance can't hand out an object that is only
     * partly built.
     */
    private static volatile MsLoginApiLogic instance;

    private MsLoginApiLogic() {
    }

    public static MsLoginApiLogic getInstance() {
        // The first check skips the lock once the instance exists; the second check, under the
        // lock, stops two threads from both creating one.
        if (instance == null) {
            synchronized (MsLoginApiLogic.class) {
                if (instance == null) {
                    instance = new MsLoginApiLogic();
                }
            }
        }
        return instance;
    }

    // ---------------------------------------------------------------- login state

    private SharedPreferences preferences() {
        // The preferences are fetched through the application cache on each use, so no context is
        // kept here.
        return ApplicationCache.get().getSharedPreferences("ms_sdk_login", Context.MODE_PRIVATE);
    }

    /** The current login result as the server gave it, or null when logged out. */
    public String getLoginResultString() {
        return preferences().getString(KEY_RESULT, null);
    }

    private JSONObject loginResult() {
        String text = getLoginResultString();
        try {
            // Stored text that can't be parsed counts as logged out, the same as no text.
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getPlayerId() {
        JSONObject result = loginResult();
        return result == null ? null : result.optJSONObject("player").optString("playerId");
    }

    private void save(JSONObject result) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a following read already sees the new value. A null value removes the key.
        preferences().edit().putString(KEY_RESULT, result == null ? null : result.toString()).apply();
        HashMap<String, Object> map = new HashMap<>();
        map.put("key", "sessionId");
        // After a logout the core data sessionId becomes an empty string; the key is not removed.
        map.put("value", result == null ? "" : result.optString("sessionId"));
        SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/save", map);
    }

    /** The account of a login result: the player's fields and the session's. */
    public MSLDAccount toAccount(JSONObject result) {
        try {
            // Copies the player by reparsing its text, so the additions below don't change the
            // stored result.
            JSONObject account = new JSONObject(result.getJSONObject("player").toString());
            // Turns extend into text to suit the String field. For example {"a":1} becomes the
            // string {"a":1}, and a missing extend becomes "null".
            account.put("extend", String.valueOf(account.opt("extend")));
            // These keys sit at the top level of the login result, not inside player. A missing
            // key gives opt null, and put with null removes the key, so that field stays unset.
            for (String key : new String[]{"sessionId", "loginType", "lastLoginTime", "thirdPartyOpenId", "thirdPartyUnionId"}) {
                account.put(key, result.opt(key));
            }
            return new Gson().fromJson(account.toString(), MSLDAccount.class);
        } catch (JSONException e) {
            return null;
        }
    }

    public MSLDAccount getAccount() {
        JSONObject result = loginResult();
        return result == null ? null : toAccount(result);
    }

    private void onLogin(String data, SDKRouterCallBack callBack) {
        JSONObject result;
        try {
            result = new JSONObject(data);
        } catch (Exception e) {
            callBack.onFail(CODE_BAD_PARAM, "bad login result", data);
            return;
        }
        // Read before save, because save overwrites the previous player id.
        String previous = getPlayerId();
        save(result);
        MSLDAccount account = toAccount(result);
        MSLog.i(TAG, "login success: " + account);
        MsldNotifyUpdata.get().post(new MsldMessage(4098, "login success", account));
        // A switch is posted only when a previous login had a different player. For example,
        // previous p1 and new p2 post 4098 and then 1; a first login, or a fresh login of the same
        // player, posts only 4098.
        if (previous != null && !previous.equals(account.playerId)) {
            MsldNotifyUpdata.get().post(new MsldMessage(1, "account switched", account));
        }
        // optInt gives 0 when playerFlag is missing, so then no 4107 message is posted.
        int flag = result.optJSONObject("player").optInt("playerFlag");
        if (flag != 0) {
            MsldNotifyUpdata.get().post(new MsldMessage(4107, "player flag", flag));
        }
        // The caller's callback comes only after every message has been posted.
        callBack.onSuccess("login success", account);
    }

    private void endSession(String reason) {
        // The kept result and the core sessionId are cleared before message 2 goes out, so
        // listeners already see a logged-out state.
        save(null);
        MsldNotifyUpdata.get().post(new MsldMessage(2, reason, null));
    }

    // ---------------------------------------------------------------- server calls

    private static String url(String name) {
        // The host is read from core data on every call, so a host change applies to the next
        // request.
        return SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getMsHost", null) + PATH + name;
    }

    private static JSONObject params(Uri uri) {
        JSONObject json = new JSONObject();
        if (uri != null) {
            // Each value is sent as a string, and a repeated name keeps only its first value. For
            // example, ?a=1&a=2&b=x gives {"a":"1","b":"x"}.
            for (String name : uri.getQueryParameterNames()) {
                try {
                    json.put(name, uri.getQueryParameter(name));
                } catch (JSONException e) {
                    MSLog.w(TAG, "bad parameter " + name, e);
                }
            }
        }
        return json;
    }

    /** Posts a login call; its answer is the login result. */
    void login(Context context, String name, JSONObject body, final SDKRouterCallBack callBack) {
        MsRequest.post(context, url(name), body.toString(), new MsRequestCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // The answer data is taken as the login result's JSON text; on failure nothing is
                // saved and the kept login stays as it was.
                onLogin((String) data, callBack);
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                callBack.onFail(code, msg, data);
            }
        });
    }

    /** Posts a call and hands on the server's answer. */
    void forward(Context context, String name, JSONObject body, final SDKRouterCallBack callBack) {
        MsRequest.post(context, url(name), body.toString(), new MsRequestCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(int code, String msg, Map<String, Object> data) {
                // The server's code is dropped; only its message and data map are passed on.
                callBack.onSuccess(msg, data);
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                callBack.onFail(code, msg, data);
            }
        });
    }

    private boolean needLogin(SDKRouterCallBack callBack) {
        // Only checks that stored text exists, not whether it parses.
        if (getLoginResultString() == null) {
            callBack.onFail(CODE_NOT_LOGIN, "Please login first", null);
            return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- logins

    public void osGuestLogin(Context context, SDKRouterCallBack callBack) {
        JSONObject body = new JSONObject();
        try {
            // The device id is the only field sent. A failure to add it is only logged, and the
            // call still goes out.
            body.put("deviceId", SDKRouter.getInstance().syncAction(context, "coreData/getDeviceID", null));
        } catch (JSONException e) {
            MSLog.w(TAG, "guest login", e);
        }
        login(context, "guestLogin", body, callBack);
    }

    public void osGuestLogin(IResultHandler handler) {
        osGuestLogin(ApplicationCache.get(), handlerCallBack(handler));
    }

    public void osAutoLogin(Context context, SDKRouterCallBack callBack) {
        JSONObject result = loginResult();
        // Needs a kept login. It sends that login's player id and sessionId, and a failed answer
        // leaves the kept result as it was.
        if (result == null) {
            callBack.onFail(CODE_NOT_LOGIN, "no account to log in again", null);
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("playerId", getPlayerId());
            body.put("sessionId", result.optString("sessionId"));
        } catch (JSONException e) {
            MSLog.w(TAG, "auto login", e);
        }
        login(context, "autoLogin", body, callBack);
    }

    /**
     * Signs in through a third-party plugin's route, whose answer is its token (or a token
     * array, token first), then logs in (or, with bind, binds) on the server with it.
     */
    void thirdPartyLogin(final Context context, String route, final String loginType, final boolean bind, final SDKRouterCallBack callBack) {
        SDKRouter.getInstance().action(context, route, null, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                JSONObject body = new JSONObject();
                try {
                    body.put("loginType", loginType);
                    // A token array sends only its first item, and any other answer is sent as its
                    // string form. For example, ["t1","x"] sends "t1".
                    body.put("token", data instanceof String[] ? ((String[]) data)[0] : String.valueOf(data));
                } catch (JSONException e) {
                    MSLog.w(TAG, "third party login", e);
                }
                // A bind goes through forward, so its answer neither replaces the kept login nor
                // posts login messages.
                if (bind) {
                    forward(context, "bindLogin", body, callBack);
                } else {
                    login(context, "thirdLogin", body, callBack);
                }
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                callBack.onFail(code, msg, data);
            }
        });
    }

    public void facebookLogin(Context context, IResultHandler handler) {
        thirdPartyLogin(context, "facebook/login", "FACEBOOK", false, handlerCallBack(handler));
    }

    public void googleLogin(Context context, IResultHandler handler) {
        thirdPartyLogin(context, "google/login", "GOOGLE", false, handlerCallBack(handler));
    }

    public void bindLogin(Context context, Uri uri, SDKRouterCallBack callBack) {
        if (needLogin(callBack)) {
            return;
        }
        String loginType = uri.getQueryParameter("loginType");
        // Only GOOGLE and FACEBOOK can be bound, and the match is exact and case-sensitive.
        if ("GOOGLE".equals(loginType)) {
            thirdPartyLogin(context, "google/login", loginType, true, callBack);
        } else if ("FACEBOOK".equals(loginType)) {
            thirdPartyLogin(context, "facebook/login", loginType, true, callBack);
        } else {
            callBack.onFail(CODE_BAD_PARAM, "unsupported loginType: " + loginType, null);
        }
    }

    public void weiboAuth(Context context, Uri uri, SDKRouterCallBack callBack) {
        HashMap<String, Object> map = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        // The whole query is passed to the weibo route; WeiboAuthCallBack gets this instance and
        // the caller's callback to handle the answer.
        SDKRouter.getInstance().action(context, "weibo/auth", map, new WeiboAuthCallBack(this, callBack));
    }

    private static SDKRouterCallBack handlerCallBack(final IResultHandler handler) {
        return new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                // A success becomes result code 0; a failure keeps the code it came with.
                handler.onFinish(new PluginResultBean(0, msg, data));
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                handler.onFinish(new PluginResultBean(code, msg, data));
            }
        };
    }

    // ---------------------------------------------------------------- session and player

    public void logout(Context context, SDKRouterCallBack callBack) {
        MSLDAccount account = getAccount();
        if (account == null) {
            callBack.onFail(CODE_NOT_LOGIN, "not logged in", null);
            return;
        }
        // Posts logout with no callback and doesn't wait, so the local session ends at once
        // whatever the server answers.
        MsRequest.post(context, url("logout"), "{}", null);
        endSession("logout");
        // The callback gets the account read before clearing, so the caller still sees who logged
        // out.
        callBack.onSuccess("logout success", account);
    }

    public void afterDeleteAccount(SDKRouterCallBack callBack) {
        // No server call and no login check: the session is cleared and message 2 posted even when
        // no login is kept.
        endSession("account deleted");
        callBack.onSuccess("session ended", null);
    }

    /** Sets the logged-in player's flag back to normal, after a deletion was revoked. */
    public void modifyPlayerFlag(SDKRouterCallBack callBack) {
        JSONObject result = loginResult();
        if (result == null) {
            callBack.onFail(CODE_NOT_LOGIN, "not logged in", null);
            return;
        }
        try {
            // Changes only the kept result; the server is not called.
            result.getJSONObject("player").put("playerFlag", 0);
        } catch (JSONException e) {
            MSLog.w(TAG, "modifyPlayerFlag", e);
        }
        save(result);
        callBack.onSuccess("player flag reset", 0);
    }

    public void refreshUserInfo(Context context, final SDKRouterCallBack callBack) {
        if (needLogin(callBack)) {
            return;
        }
        MsRequest.post(context, url("playerInfo"), "{}", new MsRequestCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // Reads the kept result again when the answer arrives. If it was cleared in the
                // meantime, the put throws, and the call fails with CODE_BAD_PARAM like a bad
                // answer.
                JSONObject result = loginResult();
                try {
                    // Replaces the whole player object, so extend keys added by savePlayerInfo
                    // give way to the server's copy.
                    result.put("player", new JSONObject((String) data));
                } catch (Exception e) {
                    callBack.onFail(CODE_BAD_PARAM, "bad player info", data);
                    return;
                }
                save(result);
                MSLDAccount account = toAccount(result);
                // Message 8 goes out before the caller's callback.
                MsldNotifyUpdata.get().post(new MsldMessage(8, "user info updated", account));
                callBack.onSuccess(msg, account);
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                callBack.onFail(code, msg, data);
            }
        });
    }

    /** The logged-in player's data, as JSON text, or null when logged out. */
    public String getPlayerInfo() {
        JSONObject result = loginResult();
        // Only the player part, without sessionId, loginType or the other top-level fields.
        return result == null ? null : result.optJSONObject("player").toString();
    }

    /** Keeps the Uri's parameters in the logged-in player's extend data. */
    public boolean savePlayerInfo(Uri uri) {
        JSONObject result = loginResult();
        if (result == null) {
            return false;
        }
        try {
            // The player must already have an extend object, or nothing is saved and the answer is
            // false. For example, extend {"a":"1"} with ?b=2&a=3 becomes {"a":"3","b":"2"}.
            JSONObject extend = result.getJSONObject("player").getJSONObject("extend");
            JSONObject values = params(uri);
            for (java.util.Iterator<String> it = values.keys(); it.hasNext(); ) {
                String key = it.next();
                extend.put(key, values.get(key));
            }
        } catch (JSONException e) {
            return false;
        }
        save(result);
        return true;
    }

    /** A call that sends the Uri's parameters to the server at its own path. */
    public void call(Context context, String name, Uri uri, boolean isLogin, SDKRouterCallBack callBack) {
        // isLogin decides whether the answer becomes the kept login (login) or is only passed on
        // (forward).
        if (isLogin) {
            login(context, name, params(uri), callBack);
        } else {
            forward(context, name, params(uri), callBack);
        }
    }

    public void getRegionLocation(Context context, Uri uri, SDKRouterCallBack callBack) {
        call(context, "regionLocation", uri, false, callBack);
    }

    public void queryBind(Context context, Uri uri, SDKRouterCallBack callBack) {
        // Only a logged-in player can query bindings; otherwise needLogin has already failed the
        // callback.
        if (!needLogin(callBack)) {
            call(context, "queryBind", uri, false, callBack);
        }
    }
}
