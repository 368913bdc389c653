package com.ms.sdk.plugin.login.ledou;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.router.facade.template.IProvider;

/**
 * The login routes: whether a player is logged in, and who.
 */
public class MsLoginStateProvider implements IProvider {

    @Override
    public void load(Context context) {
    }

    public Boolean isLogined(Context context, Uri uri) {
        return MsLoginApiLogic.getInstance().getLoginResultString() != null;
    }

    public String getPlayerId(Context context, Uri uri) {
        return MsLoginApiLogic.getInstance().getPlayerId();
    }
}
