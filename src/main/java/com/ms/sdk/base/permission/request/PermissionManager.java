package com.ms.sdk.base.permission.request;

import android.app.Activity;

import com.ms.sdk.base.log.MSLog;

import java.util.Arrays;

/**
 * Receives the permission results the plugins are handed; no plugin of this build asks for a
 * permission, so a result is only logged.
 */
public final class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        MSLog.d("MS-SDK:Permission", "result " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }
}
