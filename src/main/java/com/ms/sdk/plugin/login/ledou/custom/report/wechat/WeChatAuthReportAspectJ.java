package com.ms.sdk.plugin.login.ledou.custom.report.wechat;

/**
 * The aspect behind WeChatAuthReport. Its advice is already woven into the classes that use it,
 * which only need its instance.
 */
public class WeChatAuthReportAspectJ {
    private static final WeChatAuthReportAspectJ INSTANCE = new WeChatAuthReportAspectJ();

    public static WeChatAuthReportAspectJ aspectOf() {
        return INSTANCE;
    }
}
