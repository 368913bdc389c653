/*
 * Runs a store review for the host app in one of two ways, chosen by the store_rating_type query
 * parameter of the request URI. One way shows the Play Core in-app review sheet; the other opens
 * the app's store page by intent. Each path reports its outcome through one onSuccess or onFail
 * call on the given callback. A single shared instance is created lazily through a holder class.
 */
package com.ms.sdk.plugin.google.review;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

/**
 * google评价
 */
public class MsGoogleReviewLogic {

    public static final String TAG = "d5g-MsGoogleReviewLogic";

    private MsGoogleReviewLogic() {
    }

    public static MsGoogleReviewLogic get() {
        return MsGoogleReviewLogic.SingleTonFifthInner.SINGLETON;
    }

    /**
     * The holder class is initialized only on the first get(), and class initialization runs once,
     * so concurrent first calls still see one instance.
     */
    private static class SingleTonFifthInner {
        private static final MsGoogleReviewLogic SINGLETON = new MsGoogleReviewLogic();
    }

    /**
     * 运行评论流程
     */
    public void launchReviewFlow(Context context, Uri param, SDKRouterCallBack sdkCallBack) {
        Activity activity;
        // A context that is not an Activity fails the cast here, and the request ends with -11006.
        // The same code is returned for an unknown rating type.
        try {
            activity = (Activity) context;
        } catch (Exception e) {
            MSLog.e(TAG, "context must instanceof Activity");
            sdkCallBack.onFail(-11006, "review fail:"+"Params Context must instanceof Activity", "");
            return;
        }

        String type = param.getQueryParameter("store_rating_type");
        // 根据不同类型进行评论
        if ("store_rating_in_app_alert".equals(type)) {
            launchReviewFlowInAppAlert(activity, sdkCallBack);
        } else if ("store_rating_url_schemes".equals(type)) {
            launchReviewFlowByScheme(activity, sdkCallBack);
        } else {
            sdkCallBack.onFail(-11006, "review fail:"+"Params type is wrong", "");
        }

    }

    private void launchReviewFlowInAppAlert(Activity activity, SDKRouterCallBack sdkCallBack) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        com.google.android.gms.tasks.Task<com.google.android.play.core.review.ReviewInfo> request = manager.requestReviewFlow();
        // The review request is asynchronous. Only after it succeeds can the sheet be launched
        // with the returned ReviewInfo; otherwise the caller gets -20001.
        request.addOnCompleteListener(requestTask -> {
            if (requestTask.isSuccessful()) {
                // We got the ReviewInfo object
                com.google.android.play.core.review.ReviewInfo reviewInfo = requestTask.getResult();
                com.google.android.gms.tasks.Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(flowTask -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                    sdkCallBack.onSuccess("review success", "");
                });
            } else {
                sdkCallBack.onFail(-20001, "review fail:"+"There was some problem, creat RequestTask fail", "");
            }
        });

    }

    private void launchReviewFlowByScheme(Activity activity, SDKRouterCallBack sdkCallBack) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The market scheme is tried first. If no installed app handles it, the same intent is
        // retargeted to the web store page, and only when neither resolves does the caller get
        // -20002. Success is reported as soon as the activity is started.
        intent.setData(Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName()));
        // 尝试跳转到google play
        if (intent.resolveActivity(activity.getApplicationContext().getPackageManager()) != null) {
            activity.startActivity(intent);
            sdkCallBack.onSuccess("review success", "");
        } else {
            // 为空则尝试访问google play官网
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName()));
            if (intent.resolveActivity(activity.getApplicationContext().getPackageManager()) != null) {
                activity.startActivity(intent);
                sdkCallBack.onSuccess("review success", "");
            } else {
                // Handle the error
                sdkCallBack.onFail(-20002, "review fail:"+"There was not support by scheme", "");
            }
        }

    }

}
