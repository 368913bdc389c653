/*
 * Builds the list of payment options offered to the player. Four candidate methods are created,
 * each open or closed according to an online-config flag read through the router. Closed methods
 * are dropped, and H5 entries are removed when the matching applet entry survives. The result is
 * logged and returned. Callers receive the factory's own supportList field, which each call
 * fills anew.
 */
package com.ms.sdk.plugin.payment.ledou.frame.manager;

import com.ms.sdk.base.custom.report.sdklog.SdkLogInfo;
import com.ms.sdk.base.custom.report.sdklog.SdkLogUtils;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.payment.ledou.frame.bean.ChargeMethod;
import com.ms.sdk.plugin.payment.ledou.utilities.utils.ResourseId;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 支付方式列表的生成与筛选
 */
public class ChargeMethodFactory {
    private final String TAG = "ChargeMethodFactory";

    /**
     * 支付方式
     */
    public @interface ChargeMethodType {
        /**
         * Constants declared inside an annotation are implicitly public static final, so these act
         * as plain int values.
         */
        int wxpay = 1;
        int alipay = 2;
        int unionpay = 3;
    }

    private ArrayList<ChargeMethod> supportList = new ArrayList<>();

    /**
     * 支付方式列表
     *
     * @return 筛选后可用的支付方式
     */
    public ArrayList<ChargeMethod> supportChargeMethod() {

        // This order sets the display order: WeChat H5, Alipay H5, then the two applet entries.
        supportList.clear();
        supportList.add(buidWxpayMethod());
        supportList.add(buidAlipayMethod());
        supportList.add(buidUnionpayWxMethod());
        supportList.add(buidUnionpayAliMethod());

        filterRules();
        StringBuilder logPayMethod = new StringBuilder();
        // Appending the list uses its toString, so the logged value lists each remaining method's
        // string form.
        String payMethod = logPayMethod.append(supportList).toString();
        SdkLogUtils.info(new SdkLogInfo("mssdk_pay", "support_pay_method", payMethod, ""));

        return supportList;
    }

    private void filterRules() {
        // 移除已关闭的支付方式
        for (Iterator<ChargeMethod> it = supportList.iterator(); it.hasNext(); ) {
            ChargeMethod method = it.next();
            MSLog.d(TAG, "乐逗支付方式初始化: " + method.name + "=" + (method.isClose ? "关闭" : "打开"));
            // Removal goes through the iterator, because removing from the list directly inside
            // this loop would throw ConcurrentModificationException.
            if (method.isClose) {
                it.remove();
            }
        }

        // 存在小程序支付时移除对应的 H5 支付
        ChargeMethod payMethod = new ChargeMethod();
        // The probe objects carry only payIdentify, so contains and remove match list entries only
        // as far as ChargeMethod.equals compares that field. payMethod is reused, with its
        // identifier reset before each remove. For example, with all four flags on, both applets
        // survive the first step, so wxPay_H5 and aliPay_H5 are removed and only the two applet
        // entries remain.
        ChargeMethod searchWxMethod = new ChargeMethod();
        ChargeMethod searchAliMethod = new ChargeMethod();
        searchWxMethod.payIdentify = "un_wxPay_applet";
        searchAliMethod.payIdentify = "un_aliPay_applet";

        if (supportList.contains(searchWxMethod)) {
            payMethod.payIdentify = "wxPay_H5";
            supportList.remove(payMethod);
        }

        if (supportList.contains(searchAliMethod)) {
            payMethod.payIdentify = "aliPay_H5";
            supportList.remove(payMethod);
        }
    }


    private ChargeMethod buidWxpayMethod() {
        ChargeMethod payMethod = new ChargeMethod();
        payMethod.payIdentify = "wxPay_H5";
        payMethod.name = ResourseId.getString("ms_sdk_payment_ledou_wxpay");
        // The router result is unboxed to boolean, so a null reply would throw
        // NullPointerException here.
        boolean isWechatPay = (boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "onlineconfig/isWechatPayH5", null);
        payMethod.isClose = !isWechatPay;
        return payMethod;
    }

    private ChargeMethod buidAlipayMethod() {
        ChargeMethod payMethod = new ChargeMethod();
        payMethod.payIdentify = "aliPay_H5";
        payMethod.name = ResourseId.getString("ms_sdk_payment_ledou_alipay");
        boolean isAliPay = (boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "onlineconfig/isAliPayH5", null);
        payMethod.isClose = !isAliPay;
        return payMethod;
    }

    // 银联支付
    private ChargeMethod buidUnionpayWxMethod() {
        ChargeMethod payMethod = new ChargeMethod();
        payMethod.payIdentify = "un_wxPay_applet";
        payMethod.name = ResourseId.getString("ms_sdk_payment_ledou_wxpay");
        // Both applet entries read the same onlineconfig/isUnionPay flag, so they are always open
        // or closed together.
        boolean isWxPay = (boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "onlineconfig/isUnionPay", null);
        payMethod.isClose = !isWxPay;
        return payMethod;
    }

    private ChargeMethod buidUnionpayAliMethod() {
        ChargeMethod payMethod = new ChargeMethod();
        payMethod.payIdentify = "un_aliPay_applet";
        payMethod.name = ResourseId.getString("ms_sdk_payment_ledou_alipay");
        boolean isAliPay = (boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "onlineconfig/isUnionPay", null);
        payMethod.isClose = !isAliPay;
        return payMethod;
    }


}
