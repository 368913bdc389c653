/*
 * Relays each lifecycle, activity-result, new-intent and permission callback to SDKWrapper, always
 * after calling super so the engine in Cocos2dxActivity handles the event first. SDKWrapper builds
 * its SDK list in init, so onCreate must call init before any other forward can arrive; a forward
 * before it would walk a null list. onCreate also creates the NativeBridgeJS instance with this
 * activity. Apart from setIntent in onNewIntent, each override only chains super and the matching
 * SDKWrapper method.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: the engine runs in Cocos2dxActivity, and every activity event is handed
 * on to the SDK classes through SDKWrapper.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wrapper is a process-wide singleton, so a recreated activity calls init again and
        // gets a new SDK list bound to the new context.
        SDKWrapper.getInstance().init(this, savedInstanceState);
        NativeBridgeJS.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The SDKs read a new deep link from the activity's intent.
        setIntent(intent);
        // Forwarded after setIntent, so an SDK that reads getIntent sees the same intent it is
        // handed here.
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKWrapper.getInstance().onStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SDKWrapper.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKWrapper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
