/*
 * Owns the game's SDK objects and fans each activity event and each script message out to all of
 * them, in the order init added them: HaiWaiSdkManager, FirebaseSDK, then AdmobSDK. A single
 * wrapper is created lazily on the first getInstance call and kept for the process. init must run
 * before any forwarding method, since the list is null until then. An exception thrown by one SDK
 * ends the loop, so the SDKs after it miss that event.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.javascript.service.SDKClass;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the game's SDK classes and hands each of them the activity's events and the messages
 * from script.
 */
public class SDKWrapper {
    /**
     * Created on the first getInstance call; nothing clears it afterwards.
     */
    private static SDKWrapper mInstace = null;
    /**
     * The context from the latest init; each SDK also keeps its own copy through SDKClass.init.
     */
    private Context mainActive = null;
    private List<SDKClass> sdkClasses;

    public static SDKWrapper getInstance() {
        if (null == mInstace) {
            mInstace = new SDKWrapper();
        }
        return mInstace;
    }

    public Context getContext() {
        return this.mainActive;
    }

    public void init(Context context, Bundle bundle) {
        this.mainActive = context;
        // Every init replaces the list with new SDK objects, so SDKs tied to an old activity are
        // dropped rather than receiving its successor's events.
        sdkClasses = new ArrayList<>();
        sdkClasses.add(new HaiWaiSdkManager());
        sdkClasses.add(new FirebaseSDK());
        sdkClasses.add(new AdmobSDK());
        // Each SDK's init runs in list order and before any event reaches it, which is where
        // SDKClass stores the context its getContext and getActivity return.
        for (SDKClass sdk : sdkClasses) {
            sdk.init(context, bundle);
        }
    }

    /**
     * Every SDK gets every message; the base class ignores it, so only SDKs that override the hook
     * act on it.
     */
    public void onReceiveFromHWJS(int code, String param) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onReceiveFromHWJS(code, param);
        }
    }

    public void onReceiveFromJS(String fun, Object args) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onReceiveFromJS(fun, args);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onResume() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onResume();
        }
    }

    public void onPause() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onPause();
        }
    }

    public void onDestroy() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onNewIntent(intent);
        }
    }

    public void onRestart() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onRestart();
        }
    }

    public void onStop() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onStop();
        }
    }

    public void onStart() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onStart();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onSaveInstanceState(outState);
        }
    }
}
