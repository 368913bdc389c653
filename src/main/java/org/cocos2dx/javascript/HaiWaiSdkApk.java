/*
 * Sets up the app-wide SDKs when the process starts: AppsFlyer deep links, conversion data and ad
 * revenue, the Play install referrer, Firebase Analytics and MSLDSDK. A found deep link goes to
 * script through HaiWaiSdkManager as SdkDeeplinkSpread. Its deep link value then picks an activity
 * to start through goToFruit. onGetDeepLinkUrl builds an invite link on request, and the
 * asynchronous answer is reported back through onGetDeepLinkUrlResult. The lifecycle overrides
 * pass each memory and configuration event on to MSLDSDK.App.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.core.util.Consumer;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.AppsFlyerAdRevenueWrapperType;
import com.appsflyer.adrevenue.data.model.AppsFlyerAdEvent;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.ms.sdk.api.MSLDSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class HaiWaiSdkApk extends Application {
    /**
     * Set at the start of onCreate, before any SDK callback registered there can run.
     */
    public static HaiWaiSdkApk instance;
    private FirebaseAnalytics mFirebaseAnalytics;

    public static final String DL_ATTRS = "dl_attrs";
    /**
     * LOG_TAG - tag used for the AppsFlyer deep link and conversion logs.
     */
    public static final String LOG_TAG = "AppsFlyerOneLinkSimApp";

    /**
     * Holds the last map delivered by onConversionDataSuccess; it stays null until AppsFlyer
     * reports conversion data.
     */
    Map<String, Object> conversionData = null;

    @Override
    public void onCreate() {
        super.onCreate();

        HaiWaiSdkApk.instance = this;

        AppsFlyerLib AppsFlyerInstance = AppsFlyerLib.getInstance();
        AppsFlyerInstance.setDebugLog(true);
        // A zero minimum gap means every launch counts as a new session.
        AppsFlyerInstance.setMinTimeBetweenSessions(0);

        // The listener is subscribed before init and start. A FOUND result is first sent to script
        // and then routed to an activity; NOT_FOUND and ERROR stop after logging.
        AppsFlyerInstance.subscribeForDeepLink(new DeepLinkListener(){
            @Override
            public void onDeepLinking(DeepLinkResult deepLinkResult) {
                DeepLinkResult.Status dlStatus = deepLinkResult.getStatus();
                if (dlStatus == DeepLinkResult.Status.FOUND) {
                    Log.d(LOG_TAG, "Deep link found");
                }
                else if (dlStatus == DeepLinkResult.Status.NOT_FOUND) {
                    Log.d(LOG_TAG, "Deep link not found");
                    return;
                }
                else {
                    // dlStatus == DeepLinkResult.Status.ERROR
                    DeepLinkResult.Error dlError = deepLinkResult.getError();
                    Log.d(LOG_TAG, "There was an error getting Deep Link data: "+ dlError.toString());
                    return;
                }
                // Deep link found
                DeepLink deepLinkObj = deepLinkResult.getDeepLink();

                // onDeepLinkResult reads deepLinkObj.values, so a null deep link throws here and
                // the handler returns before any routing.
                try {
                    onDeepLinkResult(deepLinkObj);
                    Log.d(LOG_TAG, "The DeepLink data is: " + deepLinkObj.toString());
                } catch (Exception e) {
                    Log.d(LOG_TAG, "DeepLink data came back null");
                    return;
                }

                // An example for using is_deferred
                if (deepLinkObj.isDeferred()) {
                    Log.d(LOG_TAG, "This is a deferred deep link");
                }
                else {
                    Log.d(LOG_TAG, "This is a direct deep link");
                }
                // An example for using a custom value
                String fruitName;
                try {
                    fruitName = deepLinkObj.getDeepLinkValue();
                    // Empty values are rejected here. goToFruit relies on this, because it calls
                    // substring(0, 1).
                    if (fruitName == null || fruitName.isEmpty()) {
                        Log.d(LOG_TAG, "Deeplink value returned null");
                        return;
                    }
                    Log.d(LOG_TAG, "The DeepLink will route to: "+ fruitName);
                } catch (Exception e) {
                    Log.d(LOG_TAG, "Custom param fruit_name was not found in DeepLink data");
                    return;
                }
                goToFruit(fruitName, deepLinkObj);

            }
        }, 10000); // 10 seconds

        AppsFlyerInstance.init("YOUR_APPSFLYER_DEV_KEY",new AppsFlyerConversionListener(){
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionDataMap) {
                for (String attrName : conversionDataMap.keySet())
                    Log.d(LOG_TAG, "Conversion attribute: " + attrName + " = "
                            + conversionDataMap.get(attrName));

                // requireNonNull throws NullPointerException if af_status is missing, and likewise
                // if is_first_launch is missing on a non-organic install. In that case
                // conversionData is not updated.
                String status = Objects.requireNonNull(conversionDataMap.get("af_status")).toString();

                if(status.equals("Non-organic")){
                    if (Objects.requireNonNull(conversionDataMap.get("is_first_launch")).toString().equals("true")) {
                        Log.d(LOG_TAG, "Conversion: First Launch");
                    } else {
                        Log.d(LOG_TAG, "Conversion: Not First Launch");
                    }
                }else {
                    Log.d(LOG_TAG,"Conversion: This is an organic install.");
                }

                conversionData = conversionDataMap;
            }

            @Override
            public void onConversionDataFail(String s) {
                Log.d(LOG_TAG, "error getting conversion data: "+ s);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                Log.d(LOG_TAG, "onAppOpenAttribution: This is fake call.");
            }

            @Override
            public void onAttributionFailure(String s) {
                Log.d(LOG_TAG, "error onAttributionFailure : "+ s);
            }
        },this);

        // Tracking starts only after init has registered the conversion listener. The startup
        // event is logged right after that.
        AppsFlyerInstance.start(this);
        AppsFlyerInstance.logEvent(getApplicationContext(), "af_client_startup", new HashMap<>());

        // referrerClient is a field rather than a local because the anonymous listener below reads
        // it back to fetch the details and end the connection.
        referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    // Details are fetched and the connection is ended only on OK; the other
                    // response codes only leave the switch.
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            String referrerUrl = response.getInstallReferrer();
                            long referrerClickTime = response.getReferrerClickTimestampSeconds();
                            long appInstallTime = response.getInstallBeginTimestampSeconds();
                            boolean instantExperienceLaunched = response.getGooglePlayInstantParam();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                        referrerClient.endConnection();
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app.
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established.
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Firebase gets its own startup event, named with the "f_" form used by FirebaseSDK's
        // renaming.
        mFirebaseAnalytics.logEvent("f_client_startup", new Bundle());

        AppsFlyerAdRevenue.Builder builder = new AppsFlyerAdRevenue.Builder(this);
        // Ad revenue is collected for the AdMob network only.
        builder.addNetworks(AppsFlyerAdRevenueWrapperType.GOOGLE_ADMOB);
        builder.adEventListener(new Consumer<AppsFlyerAdEvent>() {
            @Override
            public void accept(AppsFlyerAdEvent appsFlyerAdEvent) {
                appsFlyerAdEvent.getAdNetworkEventType();
                appsFlyerAdEvent.getAdNetworkActionName();
                appsFlyerAdEvent.getAdNetworkPayload();
                appsFlyerAdEvent.getAdNetworkName();
            }
        });

        AppsFlyerAdRevenue.initialize(builder.build());

        // MSLDSDK.App is notified last, after the AppsFlyer and Firebase setup.
        MSLDSDK.App.onCreate(this);
    }

    /**
     * Maps a deep link value to an activity class. For example, "apple" becomes "Apple", then
     * "AppleActivity", and is resolved as the package name plus ".AppleActivity". If no such class
     * exists, the link is only logged. When the DeepLink is present, it travels as Gson JSON under
     * DL_ATTRS.
     */
    private void goToFruit(String fruitName, DeepLink deepLinkFruit) {
        String cpFruitName = fruitName.substring(0, 1).toUpperCase() + fruitName.substring(1);
        cpFruitName = cpFruitName.concat("Activity");
        try {
            String nameSpace = getPackageName();
            String className = nameSpace.concat(".");
            className = className.concat(cpFruitName);
            Class<?> cl = Class.forName(className);
            Log.d(LOG_TAG, "Looking for class "+ cl);
            Intent fruitIntent = new Intent(getApplicationContext(), cl);
            if (deepLinkFruit != null) {
                fruitIntent.putExtra(DL_ATTRS, new Gson().toJson(deepLinkFruit));
            }
            // NEW_TASK is needed because startActivity is called from the Application context, not
            // from an activity.
            fruitIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(fruitIntent);
        } catch (ClassNotFoundException e) {
            Log.d(LOG_TAG, "Deep linking failed looking for "+ fruitName);
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {

        // super attaches the base context first, so MSLDSDK receives an Application that already
        // has its context.
        super.attachBaseContext(base);
        MSLDSDK.App.attachBaseContext(this, base);

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        MSLDSDK.App.onLowMemory(this);
        // A low-memory event also notifies script through SdkLowMemory, with an empty payload.
        HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkManager.HaiWaiSdkCode.SdkLowMemory, "");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        MSLDSDK.App.onTrimMemory(this, level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MSLDSDK.App.onConfigurationChanged(this, newConfig);
    }

    InstallReferrerClient referrerClient;

    /**
     * Builds an AppsFlyer invite link from a JSON string holding inviteId, serverId and roleId.
     * For example, {"inviteId":"7","serverId":"2","roleId":"99"} puts 99, 2 and 7 into both
     * deep_link_sub1..3 and af_sub1..3. The link arrives later through the listener, while the
     * invite is logged at once. A malformed string or a missing key ends the method before any
     * link is requested or any result is sent.
     */
    public void onGetDeepLinkUrl(String params) {
        try {
            JSONObject jsonObj = new JSONObject(params);

            String inviteId = jsonObj.getString("inviteId");
            String serverId = jsonObj.getString("serverId");
            String roleId = jsonObj.getString("roleId");

            AppsFlyerLib AppsFlyerInstance = AppsFlyerLib.getInstance();

            String oneLinkId = "YOUR_ONELINK_ID";

            // The invite OneLink id must be set before generateInviteUrl creates the generator.
            AppsFlyerInstance.setAppInviteOneLink(oneLinkId);

            LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(getApplicationContext());

            linkGenerator.addParameter("deep_link_value", "");

            linkGenerator.addParameter("deep_link_sub1", roleId);
            linkGenerator.addParameter("deep_link_sub2", serverId);
            linkGenerator.addParameter("deep_link_sub3", inviteId);

            linkGenerator.addParameter("af_sub1", roleId);
            linkGenerator.addParameter("af_sub2", serverId);
            linkGenerator.addParameter("af_sub3", inviteId);

            linkGenerator.setCampaign("summer_sale");
            linkGenerator.setChannel("mobile_share");
            linkGenerator.setBrandDomain("brand.domain.com");

            LinkGenerator.ResponseListener listener = new LinkGenerator.ResponseListener(){
                @Override
                public void onResponse(String s) {
                    Log.d(LOG_TAG, "Share invite link: " + s);
                    // Success reports code 1 with the link as url; the error path reports 0 with
                    // the error text instead.
                    onGetDeepLinkUrlResult(1, s);
                }

                @Override
                public void onResponseError(String s) {
                    onGetDeepLinkUrlResult(0, s);
                    Log.d(LOG_TAG, "onResponseError called");
                }
            };

            linkGenerator.generateLink(getApplicationContext(), listener);

            HashMap<String, String> eventValues = new HashMap<String, String>();
            eventValues.put("referrerId", roleId);
            eventValues.put("campaign", "summer_sale");
            ShareInviteHelper.logInvite(getApplicationContext(), "mobile_share", eventValues);
        } catch (JSONException ex) {

        }
    }

    /**
     * Packs code and url into a map for SdkGetDeepLinkUrlResult. Script tells success from failure
     * by code 1 versus 0.
     */
    public void onGetDeepLinkUrlResult(int code, String url) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", code);
        result.put("url", url);
        HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkManager.HaiWaiSdkCode.SdkGetDeepLinkUrlResult, result);
    }

    /**
     * Sends the deep link's values map to script. A null deepLinkObj throws NullPointerException
     * here, which onDeepLinking catches.
     */
    public void onDeepLinkResult(DeepLink deepLinkObj) {
        HaiWaiSdkManager.HaiWaiNativeToJS(HaiWaiSdkManager.HaiWaiSdkCode.SdkDeeplinkSpread, deepLinkObj.values);
    }
}
