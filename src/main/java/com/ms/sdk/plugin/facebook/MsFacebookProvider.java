package com.ms.sdk.plugin.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.template.IProvider;

/**
 * The Facebook base plugin (route facebookbase): it hands every activity result to the shared
 * CallbackManager, where the Facebook login and share callbacks hear their answers.
 */
public class MsFacebookProvider extends MsldLifecycles implements IProvider {
    private static final String TAG = "d5g-MsFacebookProvider";

    @Override
    public void load(Context context) {
        MSLog.i(TAG, "load");
        MsldLifecycleListener.get().register(this);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        FacebookPluginManager.get().getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }
}
