/*
 * Checks the app from boot onward through its script bridge: native queries by cmd, script
 * messages, Java-to-script pushes, lifecycle fan-out to registered listeners, and SDK messages
 * forwarded to script. Each test starts from AppTestBase's fresh boot with the script log cleared.
 * It then asserts on the exact script lines evaluated, on intents started under Robolectric, or on
 * tagged log lines written by the analytics SDKs. Tests that change JVM-wide state, such as the
 * default locale, restore it in finally.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;

import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import host.StartConsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    /**
     * Wraps cmd as a one-key JSON for NativeBridgeJS.callNativeFunction and returns its text
     * answer.
     */
    private static String nativeCall(String cmd) throws Exception {
        return NativeBridgeJS.callNativeFunction("{\"cmd\":\"" + cmd + "\"}");
    }

    @Test
    public void bootInitialisesTheSdk() throws Exception {
        // The script log is cleared before boot, so this single 1 message, carrying 0 and an empty
        // string, must come from the boot itself.
        assertEquals(Collections.singletonList("window.MessageFromHWNative(1,0,'')"), messages(1));
        assertEquals("true", nativeCall("GetIsYZSdkInitOK"));
    }

    @Test
    public void nativeQueriesAnswerFromTheDevice() throws Exception {
        // ANDROID_ID is set before the query, so GetDeviceId answers that value.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("com.haiwai.game", nativeCall("GetAppBundleId"));
        assertEquals("17", nativeCall("GetAppDevelopVersionCode"));
        assertEquals("1.7.0", nativeCall("GetAppShowVersionStr"));
        assertEquals("a1b2c3", nativeCall("GetDeviceId"));
        // An unknown cmd answers an empty string rather than failing.
        assertEquals("", nativeCall("NoSuchCommand"));
        // GetVersion answers the number 17, the same value GetAppDevelopVersionCode gives as text.
        assertEquals(17, call("HaiWaiSdkManager.GetVersion()"));
    }

    @Test
    public void languageSplitsChineseByScript() throws Exception {
        Locale saved = Locale.getDefault();
        try {
            assertEquals("en", nativeCall("GetLanguage"));
            // The Chinese locales map to two script tags: an explicit Hans script and plain zh-CN
            // both give zh-Hans, while zh-TW gives zh-Hant.
            Locale.setDefault(Locale.forLanguageTag("zh-Hans-CN"));
            assertEquals("zh-Hans", nativeCall("GetLanguage"));
            Locale.setDefault(Locale.forLanguageTag("zh-CN"));
            assertEquals("zh-Hans", nativeCall("GetLanguage"));
            Locale.setDefault(Locale.forLanguageTag("zh-TW"));
            assertEquals("zh-Hant", nativeCall("GetLanguage"));
        } finally {
            // The default locale is JVM-wide, so it is restored even when an assertion fails,
            // keeping later tests unaffected.
            Locale.setDefault(saved);
        }
    }

    @Test
    public void copiedTextIsOnTheClipboard() throws Exception {
        // The escapes, written out by hand, give the same call js() builds in other tests: message
        // 57 with the JSON {"content":"abc"}.
        call("HaiWaiSdkManager.MessageFromJS(57, \"{\\\"content\\\":\\\"abc\\\"}\")");
        assertEquals("abc", call("HaiWaiSdkManager.GetClipboard()"));
    }

    @Test
    public void storeOpensThePlayStorePage() throws Exception {
        call("HaiWaiSdkManager.MessageFromJS(36, \"\")");
        // getNextStartedActivity returns the intent the app started, without launching anything.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals("market://details?id=com.haiwai.game", intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
        assertSent(37, "");
        assertTrue(messages(38).isEmpty());
    }

    @Test
    public void storeFailureIsReported() throws Exception {
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // no activity resolves, so the Play Store intent fails and 38 is sent instead of 37.
        shadowOf(app()).checkActivities(true);
        call("HaiWaiSdkManager.MessageFromJS(36, \"\")");
        assertSent(38, "");
        assertTrue(messages(37).isEmpty());
    }

    @Test
    public void scriptEventsReachFirebaseRenamed() throws Exception {
        // af_purchase is logged as f_purchase. Each af_ parameter loses its prefix, af_value is
        // logged as a Double and af_level as a String.
        call("JSCallFun.recvFromJS(\"{\\\"fun\\\":\\\"LOG_EVENT\\\",\\\"args\\\":{\\\"evt\\\":\\\"af_purchase\\\",\\\"param\\\":{\\\"af_value\\\":\\\"1.5\\\",\\\"af_level\\\":\\\"3\\\"}}}\")");
        assertLogged("FirebaseAnalytics", "logEvent f_purchase level=3:String value=1.5:Double");
        // An int passed from Java is logged as a String too.
        FirebaseSDK.logEvent("af_level_up", "af_level", 4);
        assertLogged("FirebaseAnalytics", "logEvent f_level_up level=4:String");
    }

    @Test
    public void javaPushesReachScript() throws Exception {
        // Pushes are checked as the exact lines they produce: recvFromJava with a JSON of args and
        // fun, and acceptanceMessage with cmd and param.
        JSCallFun.send2JS(JSCallFun.JSFuns.CHANNEL_ID, "7");
        NativeBridgeJS.getInstance(controller.get()).customerCallBack("Pay", new JSONObject("{\"ok\":1}"));
        StartConsole.idle();
        assertTrue(script().contains("cc['JSCallFun'].recvFromJava('{\"args\":\"7\",\"fun\":\"CHANNEL_ID\"}')"));
        assertTrue(script().contains("HWNativeCallBack.acceptanceMessage({\"cmd\":\"Pay\",\"param\":{\"ok\":1}});"));
        // args with quotes, a colon and a backslash must survive both the JSON encoding and the
        // single-quoted literal. unquote undoes the literal, and the JSON parser then gives back
        // the same text.
        JSCallFun.send2JS(JSCallFun.JSFuns.Ab_Test, "a \"b\" c:\\d");
        StartConsole.idle();
        String line = script().get(script().size() - 1);
        assertEquals("a \"b\" c:\\d", new JSONObject(unquote(line.substring(line.indexOf("('") + 2, line.lastIndexOf('\'')))).getString("args"));
    }

    @Test
    public void loginSceneGathersAdConsent() throws Exception {
        // Message 74 pushes Admob_Suc with true to script.
        call("HaiWaiSdkManager.MessageFromJS(74, \"\")");
        assertTrue(script().contains("cc['JSCallFun'].recvFromJava('{\"args\":true,\"fun\":\"Admob_Suc\"}')"));
    }

    @Test
    public void lifecycleEventsReachEveryPlugin() {
        final List<String> seen = new ArrayList<>();
        // One registration records a string per callback, so it must hear both activity and
        // application events.
        MsldLifecycleListener.get().register(new MsldLifecycles() {
            @Override
            public void onPause(Activity activity) {
                seen.add("pause");
            }

            @Override
            public void onResume(Activity activity) {
                seen.add("resume");
            }

            @Override
            public void onNewIntent(Activity activity, Intent intent) {
                seen.add("newIntent " + intent.getAction());
            }

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                seen.add("result " + requestCode);
            }

            @Override
            public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
                seen.add("permissions " + requestCode);
            }

            @Override
            public void onSaveInstanceState(Activity activity, Bundle outState) {
                seen.add("save");
            }

            @Override
            public void appOnTrimMemory(Application application, int level) {
                seen.add("trim " + level);
            }

            @Override
            public void appOnConfigurationChanged(Application application, Configuration newConfig) {
                seen.add("configuration");
            }
        });
        // The controller drives pause, resume and a new intent through the activity's own
        // callbacks; the other events are fired one by one below.
        controller.pause().resume().newIntent(new Intent("x.ACTION"));
        shadowOf(controller.get()).callOnActivityResult(9, Activity.RESULT_OK, null);
        controller.get().onRequestPermissionsResult(5, new String[0], new int[0]);
        controller.saveInstanceState(new Bundle());
        app().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
        app().onConfigurationChanged(new Configuration());
        // containsAll ignores order, so the order of callbacks is not checked, and the activity
        // result is checked on its own below.
        assertTrue(seen.toString(), seen.containsAll(java.util.Arrays.asList("pause", "resume", "newIntent x.ACTION",
                "permissions 5", "save", "trim " + ComponentCallbacks2.TRIM_MEMORY_BACKGROUND, "configuration")));
        assertTrue(seen.toString(), seen.contains("result 9"));
        // Low memory reaches script as a 19 message with an empty quoted string and sends no 2
        // message.
        app().onLowMemory();
        StartConsole.idle();
        assertSent(19, "\"\"");
        assertTrue(messages(2).isEmpty());
    }

    @Test
    public void sdkMessagesReachScriptOnceAsTheirJson() throws Exception {
        // The activity is recreated first, yet each forwarded message must still appear only once.
        controller.recreate();
        // The apostrophe and newline must survive the single-quoted script literal; payload
        // unquotes it before the JSON is read.
        String extend = "{\"gdprCountry\":\"it's\"}\n";
        MsldNotifyUpdata.get().post(new MsldMessage(1, "switch", Collections.singletonMap("extend", extend)));
        MsldNotifyUpdata.get().post(new MsldMessage(2, "logout", "p2"));
        MsldNotifyUpdata.get().post(new MsldMessage(8, "update", "p3"));
        MsldNotifyUpdata.get().post(new MsldMessage(13, "pay", "p4"));
        MsldNotifyUpdata.get().post(new MsldMessage(99, "other", "p5"));
        StartConsole.idle();
        // SDK message 1 reaches script as 2, 2 as 4, 8 as 3 and 13 as 5, while 99 is not forwarded
        // at all.
        assertEquals(extend, payload(2).getString("extend"));
        assertEquals(1, messages(2).size());
        assertEquals(1, messages(4).size());
        assertSent(4, "p2");
        assertSent(3, "p3");
        assertSent(5, "p4");
        assertTrue(script().toString(), script().stream().noneMatch(s -> s.contains("p5")));
    }

    @Test
    public void appStartStartsTheAttributionAndAnalyticsSdks() {
        // No test step runs before these checks, so boot alone must write these log lines.
        assertLogged("AppsFlyer", "init YOUR_APPSFLYER_DEV_KEY");
        assertLogged("AppsFlyer", "logEvent af_client_startup");
        assertLogged("AppsFlyer", "ad revenue initialized for [GOOGLE_ADMOB]");
        assertLogged("FirebaseAnalytics", "logEvent f_client_startup");
    }
}
