package com.ms.sdk.plugin.payment.ledou.utilities.utils;

import com.ms.sdk.base.utils.ResourceToolsUtils;

public final class ResourseId {
    private ResourseId() {
    }

    /** The text of the string resource of that name. */
    public static String getString(String name) {
        return ResourceToolsUtils.getString(name);
    }
}
