/*
 * Answers route calls with pay flags read through DataWarehouse.get, so a saved value overrides
 * the config setting; load has nothing to prepare.
 */
package com.ms.sdk.core.provider;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.core.manager.DataWarehouse;

/**
 * The onlineconfig routes: which pay methods the SDK config leaves open.
 */
public class OnlineConfigProvider implements IProvider {

    @Override
    public void load(Context context) {
    }

    private static Boolean flag(Context context, String key) {
        // Only the text true, in any case, gives true; a missing key becomes null, then "null",
        // then false.
        return Boolean.parseBoolean(String.valueOf(DataWarehouse.get(context, key)));
    }

    public Boolean isWechatPayH5(Context context, Uri uri) {
        return flag(context, "isWechatPayH5");
    }

    public Boolean isAliPayH5(Context context, Uri uri) {
        return flag(context, "isAliPayH5");
    }

    public Boolean isUnionPay(Context context, Uri uri) {
        return flag(context, "isUnionPay");
    }
}
