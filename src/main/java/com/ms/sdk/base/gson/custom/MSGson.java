/*
 * Returns a new default Gson on each call; MsRequest uses it to parse answer data.
 */
package com.ms.sdk.base.gson.custom;

import com.google.gson.Gson;

public final class MSGson {
    private MSGson() {
    }

    public static Gson newGson() {
        return new Gson();
    }
}
