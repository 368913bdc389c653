/*
 * Tests the login plugin through script messages and router calls: guest, Facebook and Google
 * login, auto login, the login panel, logout, the region lookup, binding a third-party account,
 * the routes other parts use to read the login, and the notifications sent to registered
 * IMsldNotify listeners. Third-party sign-ins are finished by the console with "result ok" or
 * "result cancel". The Google account used comes from the google.account system property, which
 * the binding tests set to a fresh address and clear in finally so later tests get the default
 * account again.
 */
package com.ms.sdk.plugin.login;


import android.provider.Settings;

import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.plugin.login.google.MsGoogleLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;

import org.cocos2dx.javascript.AppTestBase;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import host.StartConsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {

    private void js(int code, String param) throws Exception {
        // Escapes double quotes so JSON params such as {"loginType":1} survive inside the script
        // string.
        call("HaiWaiSdkManager.MessageFromJS(" + code + ", \"" + param.replace("\"", "\\\"") + "\")");
    }

    private Object sync(String route) {
        return SDKRouter.getInstance().syncAction(app(), route, null);
    }

    /**
     * Returns the player id of the guest that message 44 reports.
     */
    private String guestLogin() throws Exception {
        js(42, "");
        return payload(44).getString("playerId");
    }

    @Test
    public void autoLoginNeedsAnEarlierLogin() throws Exception {
        // With no earlier login, auto login answers 7 with CODE_NOT_LOGIN.
        js(6, "");
        assertSent(7, String.valueOf(MsLoginApiLogic.CODE_NOT_LOGIN));
        String player = guestLogin();
        js(6, "");
        assertEquals(player, payload(8).getString("playerId"));
    }

    @Test
    public void guestLoginKeepsThePlayerOfTheDevice() throws Exception {
        js(42, "");
        JSONObject account = payload(44);
        assertTrue(account.getBoolean("isVisitor"));
        assertFalse(account.getString("sessionId").isEmpty());
        assertEquals("GUEST", account.getString("loginType"));
        js(42, "");
        assertEquals(account.getString("playerId"), payload(44).getString("playerId"));
        // The guest player follows the device's ANDROID_ID: the same id gives back the same
        // player, a changed id a new one.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "another device");
        js(42, "");
        assertNotEquals(account.getString("playerId"), payload(44).getString("playerId"));
    }

    @Test
    public void facebookLoginAnswersTheSignIn() throws Exception {
        js(48, "");
        console("result ok");
        assertEquals("FACEBOOK", payload(50).getString("loginType"));
        js(48, "");
        console("result cancel");
        // A cancelled sign-in fails with -13001, for Facebook and Google alike.
        assertSent(49, "-13001");
    }

    @Test
    public void googleLoginAnswersTheSignIn() throws Exception {
        js(51, "");
        console("result ok");
        assertEquals("GOOGLE", payload(53).getString("loginType"));
        js(51, "");
        console("result cancel");
        assertSent(52, "-13001");
    }

    @Test
    public void loginPanelLogsInWithEachButton() throws Exception {
        js(9, "");
        console("click ms_btn_guest");
        assertEquals("GUEST", payload(11).getString("loginType"));
        js(9, "");
        console("click ms_btn_google");
        console("result ok");
        assertEquals("GOOGLE", payload(11).getString("loginType"));
        // The panel dialog is closed once a login succeeds.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        String player = guestLogin();
        js(12, "");
        // Logout answers 14 with the player and also sends 4, with no 13 failure, while the native
        // init query still reports true.
        assertEquals(player, payload(14).getString("playerId"));
        assertSent(4, "");
        assertTrue(messages(13).isEmpty());
        assertEquals("true", call("NativeBridgeJS.callNativeFunction(\"{\\\"cmd\\\":\\\"GetIsYZSdkInitOK\\\"}\")"));
        js(6, "");
        assertSent(7, "");
        js(12, "");
        // Once logged out, auto login answers 7 empty and a second logout fails with
        // CODE_NOT_LOGIN.
        assertSent(13, String.valueOf(MsLoginApiLogic.CODE_NOT_LOGIN));
    }

    @Test
    public void regionComesFromTheServer() throws Exception {
        js(29, "country");
        JSONObject region = payload(30);
        assertEquals("country", region.getString("type"));
        assertEquals("US", region.getString("country"));
    }

    @Test
    public void bindingAddsAThirdPartyAccount() throws Exception {
        // Binding without a login fails on 80 with CODE_NOT_LOGIN before any sign-in starts.
        js(78, "{\"loginType\":1}");
        assertSent(80, String.valueOf(MsLoginApiLogic.CODE_NOT_LOGIN));
        // A fresh random address gives a Google account no player holds yet, since one already
        // tied to another player is refused with 10013.
        System.setProperty("google.account", UUID.randomUUID() + "@example.com");
        try {
            guestLogin();
            js(75, "");
            // A new guest starts with an empty bind list, and the bound Google account shows in
            // both the bind answer 79 and the next list.
            assertEquals(0, payload(76).getJSONArray("bindList").length());
            js(78, "{\"loginType\":1}");
            console("result ok");
            assertEquals("GOOGLE", payload(79).getJSONArray("bindList").getJSONObject(0).getString("loginType"));
            js(75, "");
            assertEquals("GOOGLE", payload(76).getJSONArray("bindList").getJSONObject(0).getString("loginType"));
        } finally {
            System.clearProperty("google.account");
        }
    }

    @Test
    public void anotherPlayersAccountCannotBeBound() throws Exception {
        // This Google login ties the default Google account to its own player, so binding it to
        // the next guest fails.
        js(51, "");
        console("result ok");
        guestLogin();
        js(78, "{\"loginType\":1}");
        console("result ok");
        assertSent(80, "10013");
    }

    @Test
    public void otherPartsReadTheLogin() throws Exception {
        // Before any login the login result is null and isLogined is false.
        assertNull(sync("directAccount/getMsLoginResultBeanString"));
        assertEquals(false, sync("login/isLogined"));
        String player = guestLogin();
        JSONObject result = new JSONObject((String) sync("directAccount/getMsLoginResultBeanString"));
        assertNotNull(result.getJSONObject("player").getJSONObject("extend"));
        assertEquals(true, sync("login/isLogined"));
        assertEquals(player, sync("login/getPlayerId"));
        // afterDeleteAccount answers code 0 and leaves the player logged out.
        assertEquals(0, route("directAccount/afterDeleteAccount").code.intValue());
        assertEquals(false, sync("login/isLogined"));
    }

    @Test
    public void loginMessagesTellTheSdk() throws Exception {
        final List<String> seen = new ArrayList<>();
        // Records each notification code, with data appended for 4107, so the assertions can see
        // which codes arrived.
        MsldNotifyListener.get().register(new IMsldNotify() {
            @Override
            public void notify(MsldMessage message) {
                seen.add(message.code + (message.code == 4107 ? "=" + message.data : ""));
            }
        });
        guestLogin();
        assertTrue(seen.toString(), seen.contains("4098"));
        System.setProperty("google.account", UUID.randomUUID() + "@example.com");
        try {
            js(51, "");
            console("result ok");
        } finally {
            System.clearProperty("google.account");
        }
        assertTrue(seen.toString(), seen.contains("1"));
        // Calls the server's cancelAccount path directly with no params or callback, and idle lets
        // it finish before auto login, which then notifies 4107 with data 2.
        MsRequest.get(app(), SDKRouter.getInstance().syncAction(app(), "coreData/getMsHost", null)
                + "/ms-player/sdk_/player/post/cancelAccount", null, (MsRequestCallback<Object>) null);
        StartConsole.idle();
        js(6, "");
        assertTrue(seen.toString(), seen.contains("4107=2"));
        // modifyPlayerFlag sets playerFlag to 0 in the kept login result.
        route("directAccount/modifyPlayerFlag");
        assertEquals(0, new JSONObject((String) sync("directAccount/getMsLoginResultBeanString")).getJSONObject("player").getInt("playerFlag"));
        js(12, "");
        assertTrue(seen.toString(), seen.contains("2"));
    }

    @Test
    public void accountServerCallsHandOnTheAnswer() throws Exception {
        // emailSendCode hands on the server's code 10404, while lineLogin and weiboAuthToken have
        // no handler and fail as lost routes.
        assertEquals(10404, route("directAccount/emailSendCode", "email", "a@example.org").code.intValue());
        assertEquals(ARouter.CODE_ROUTE_LOST, route("directAccount/lineLogin").code.intValue());
        assertEquals(ARouter.CODE_ROUTE_LOST, route("directAccount/weiboAuthToken").code.intValue());
    }

    @Test
    public void googleLoginWithoutAnActivityFailsToItsCaller() {
        // With no activity, Google login reports -13003 to its callback without throwing.
        Result result = new Result();
        MsGoogleLoginApiLogic.getInstance().login(app(), null, result);
        assertEquals(-13003, result.code.intValue());
    }
}
