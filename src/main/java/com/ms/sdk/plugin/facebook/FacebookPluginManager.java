package com.ms.sdk.plugin.facebook;

import com.facebook.CallbackManager;

/**
 * Holds the CallbackManager that every Facebook plugin (login, share) registers with.
 */
public final class FacebookPluginManager {
    private static final FacebookPluginManager INSTANCE = new FacebookPluginManager();
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    private FacebookPluginManager() {
    }

    public static FacebookPluginManager get() {
        return INSTANCE;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }
}
