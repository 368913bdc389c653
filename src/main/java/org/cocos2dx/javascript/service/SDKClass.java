package org.cocos2dx.javascript.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the game's SDK classes: SDKWrapper hands each of them the activity's events and the
 * messages from script. Every hook does nothing by default.
 */
public class SDKClass {
    private Context mainActive = null;

    public Context getContext() {
        return this.mainActive;
    }

    public Activity getActivity() {
        return (Activity) this.mainActive;
    }

    public void init(Context context, Bundle bundle) {
        this.mainActive = context;
    }

    public void onReceiveFromHWJS(int code, String param) {
    }

    public void onReceiveFromJS(String fun, Object args) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onStart() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
