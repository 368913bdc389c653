/*
 * Checks share, rating, invite, deep-link and analytics paths from both the script side and the
 * router side. Script messages go through js(), and the app's answers are read back by code. Share
 * screens are answered with console lines such as result ok or result cancel. Plugin routes are
 * called through route(), whose Result holds 0 on success or the failure code, and the SDKs'
 * effects are checked in Robolectric's log. The last test stops and restarts BackendServer to show
 * that reports are queued while offline and uploaded later.
 */
package com.ms.sdk.plugin.share;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.plugin.dlog.db.action.ReportAction;
import com.ms.sdk.plugin.share.facebook.custom.report.DlogReport;

import org.cocos2dx.javascript.AppTestBase;
import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import host.BackendServer;
import host.StartConsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareAnalyticsTest extends AppTestBase {

    /**
     * Only double quotes are backslashed, so the JSON fits in the double-quoted script argument.
     */
    private void js(int code, String param) throws Exception {
        call("HaiWaiSdkManager.MessageFromJS(" + code + ", \"" + param.replace("\"", "\\\"") + "\")");
    }

    private String picture() throws Exception {
        // Writes a real 4x4 PNG. try-with-resources closes the stream before the path is returned,
        // so the file is complete when the share reads it.
        File file = File.createTempFile("share", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void pictureShareAnswersTheShareScreen() throws Exception {
        String path = picture();
        js(20, "{\"image\":\"" + path + "\"}");
        // Each share waits for a console answer: ok gives 21, and cancel gives 22 with -14001.
        console("result ok");
        assertSent(21, "");
        js(20, "{\"image\":\"" + path + "\"}");
        console("result cancel");
        assertSent(22, "-14001");
        // A path with no file behind it sends neither 21 nor 22, so each count stays at the one
        // from the shares above.
        js(20, "{\"image\":\"" + path + ".missing\"}");
        assertEquals(1, messages(21).size());
        assertEquals(1, messages(22).size());
    }

    @Test
    public void linkShareAnswersTheShareScreen() throws Exception {
        js(23, "{\"webpageUrl\":\"https://example.org/x\"}");
        console("result ok");
        assertSent(24, "");
        js(23, "{\"webpageUrl\":\"https://example.org/x\"}");
        console("result cancel");
        assertSent(25, "-14001");
        // Text that is not a link fails at once with -14002, and no console answer is needed.
        js(23, "{\"webpageUrl\":\"not a link\"}");
        assertSent(25, "-14002");
    }

    @Test
    public void shareGoesToThePluginOfItsScene() {
        // No plugin serves the twitter scene, so the route is reported lost.
        assertEquals(ARouter.CODE_ROUTE_LOST, route("share/webpage", "scene", "twitter", "webpageUrl", "https://example.org").code.intValue());
        assertEquals(false, SDKRouter.getInstance().syncAction(app(), "facebookShare/isInstall", null));
        // Installing a package named com.facebook.katana in Robolectric's package manager flips
        // isInstall from false to true.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app().getPackageManager()).installPackage(facebook);
        assertEquals(true, SDKRouter.getInstance().syncAction(app(), "facebookShare/isInstall", null));
    }

    @Test
    public void storeRatingRunsTheReviewFlow() throws Exception {
        js(58, "");
        assertSent(59, "");
        assertLogged("ReviewManager", "launchReviewFlow com.haiwai.game");
    }

    @Test
    public void inviteLinkCarriesTheInvite() throws Exception {
        // The link must carry roleId 99 as sub1, serverId 2 as sub2 and inviteId 7 as sub3, in
        // both its deep_link_ and af_ parameters.
        js(54, "{\"inviteId\":\"7\",\"serverId\":\"2\",\"roleId\":\"99\"}");
        JSONObject result = payload(55);
        assertEquals(1, result.getInt("code"));
        String url = result.getString("url");
        for (String part : new String[]{"deep_link_sub1=99", "deep_link_sub2=2", "deep_link_sub3=7", "af_sub1=99", "af_sub2=2", "af_sub3=7"}) {
            assertTrue(url, url.contains(part));
        }
        // A body that is not JSON sends no second 55 message.
        js(54, "bad");
        assertEquals(1, messages(55).size());
    }

    @Test
    public void deepLinkReachesScript() throws Exception {
        assertTrue(messages(56).isEmpty());
        // The link's query parameters arrive in message 56 as a JSON object keyed by parameter
        // name.
        console("link https://brand.domain.com/x?deep_link_value=apple&deep_link_sub1=5");
        JSONObject values = payload(56);
        assertEquals("apple", values.getString("deep_link_value"));
        assertEquals("5", values.getString("deep_link_sub1"));
        assertLogged("AppsFlyerOneLinkSimApp", "Deep linking failed looking for apple");
    }

    @Test
    public void analyticsRoutesReachTheirSdks() {
        // The code is 0 only when the route called onSuccess. valueToSum and the values JSON both
        // show up in the logged event.
        assertEquals(0, route("facebookAnalytics/customEvents", "report_event_name", "level_up", "report_event_value_to_sum", "2.5",
                "report_event_values", "{\"level\":3}").code.intValue());
        assertLogged("AppEventsLogger", "logEvent level_up valueToSum=2.5 {level=3");
        // Without report_event_name the route fails with -11005.
        assertEquals(-11005, route("facebookAnalytics/customEvents", "report_event_value_to_sum", "2.5").code.intValue());
        // key_report_auto_enable is read as 1 for true and 0 for false.
        route("facebookAnalytics/setAutoLogAppEventsEnabled", "key_report_auto_enable", "1");
        assertLogged("FacebookSdk", "setAutoLogAppEventsEnabled true");
        route("facebookAnalytics/setAdvertiserIDCollectionEnabled", "key_report_auto_enable", "0");
        assertLogged("FacebookSdk", "setAdvertiserIDCollectionEnabled false");
        assertEquals(0, route("appsflyer/logEvent", "report_event_name", "af_level", "report_event_values", "{\"lv\":\"3\"}").code.intValue());
        assertLogged("AppsFlyer", "logEvent af_level {lv=3}");
        route("appsflyer/start");
        assertLogged("AppsFlyer", "start devkey-for-this-build");
        assertEquals(0, route("firebase/logEvent", "report_event_name", "f_level", "report_event_values", "{\"lv\":\"3\"}").code.intValue());
        assertLogged("FirebaseAnalytics", "logEvent f_level lv=3:String");
        route("firebase/setAnalyticsCollectionEnabled", "key_report_auto_enable", "0");
        assertLogged("FirebaseAnalytics", "setAnalyticsCollectionEnabled false");
        // Subscribing and then unsubscribing news leaves the logged topic list empty.
        assertEquals(0, route("firebase/subscribeToTopic", "messaging_subscribe_topic", "news").code.intValue());
        assertEquals(0, route("firebase/unsubscribeFromTopic", "messaging_subscribe_topic", "news").code.intValue());
        assertLogged("FirebaseMessaging", "unsubscribeFromTopic news topics=[]");
        // A topic containing a space is refused with -11001.
        assertEquals(-11001, route("firebase/subscribeToTopic", "messaging_subscribe_topic", "bad topic").code.intValue());
    }

    @Test
    public void reportsAreQueuedUploadedAndDeleted() throws Exception {
        // The server's count is static and already includes events sent before this test, so only
        // growth is checked.
        int received = BackendServer.reportsReceived();
        DlogReport.report("ossdk_share", "share_success", "", "");
        StartConsole.idle();
        assertTrue(BackendServer.reportsReceived() > received);
        // An uploaded report is deleted from the local queue that ReportAction reads.
        assertTrue(new ReportAction(null).get(10).isEmpty());
        BackendServer.stop();
        try {
            // With the server stopped the report stays queued, and its fourth argument is stored
            // as extStr1.
            DlogReport.report("ossdk_share", "share_fail", "", "offline");
            StartConsole.idle();
            assertEquals(1, new ReportAction(null).get(10).size());
            assertTrue(new ReportAction(null).get(10).get(0).getContent().contains("\"extStr1\":\"offline\""));
        } finally {
            BackendServer.start();
        }
        received = BackendServer.reportsReceived();
        // After the restart, a new report flushes the queued one too, so at least two more events
        // arrive and the queue is empty again.
        DlogReport.report("ossdk_share", "share_success", "", "");
        StartConsole.idle();
        assertTrue(new ReportAction(null).get(10).isEmpty());
        assertTrue(BackendServer.reportsReceived() >= received + 2);
    }
}
