package com.ms.sdk.plugin.payment.ledou.google.report.pay;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据上报,支付结果数据上报
 * 方法支持 4 个参数,都为字符串
 * eventId,eventParam,eventParamValue,extraStr
 * 对应上报的 EventId,EventParam,EventParamValue,extStr1
 * 编码命名按照功能/场景+事件动作组合下划线的方式，例如: server_download/login等
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface PayReport {

    /**
     * @return 上报报表事件ID
     */
    String eventId() default "";

    /**
     * @return 上报报表事件参数ID,例：
     * popup_request_permission(弹框请求权限)/pay_button(支付按钮)/
     * server_download(下载服务端)/dialog_display(弹窗展示)/sdk_start_success(渠道 SDK 初始化)
     */
    String eventParam() default "";

    /**
     * @return 上报报表事件参数 Value,上报时不会进行任何特殊处理
     */
    String eventParamValue() default "";

    /**
     * @return 额外参数
     */
    String extraStr() default "";
}
