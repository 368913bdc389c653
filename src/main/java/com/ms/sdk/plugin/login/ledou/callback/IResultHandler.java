/*
 * Callback that receives one finished PluginResultBean through onFinish.
 */
package com.ms.sdk.plugin.login.ledou.callback;

import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;

public interface IResultHandler {
    void onFinish(PluginResultBean resultBean);
}
