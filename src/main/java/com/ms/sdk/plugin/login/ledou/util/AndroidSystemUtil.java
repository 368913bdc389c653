package com.ms.sdk.plugin.login.ledou.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class AndroidSystemUtil {
    private AndroidSystemUtil() {
    }

    /**
     * Keeps the SDK's dialogs at the default text size whatever the device's font scale.
     */
    public static void setResourcesConfig(Context context) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
}
