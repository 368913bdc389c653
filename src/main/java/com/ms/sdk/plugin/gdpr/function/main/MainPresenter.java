/*
 * Holds the birth date and country picked in MainDialog and, when Next is pressed, chooses where
 * the flow goes. Non-EU users are uploaded at once and reported as "non EU". EU users are split at
 * 16 years old between the adult data-transfer presenter and the parent-consent presenter, and
 * each gets the same callback and a UserInfo. setListener must come before the user presses Next,
 * or next does nothing.
 */
package com.ms.sdk.plugin.gdpr.function.main;

import android.app.Activity;
import android.content.Context;

import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.gdpr.base.IMsBasePresenter;
import com.ms.sdk.plugin.gdpr.bean.UserInfo;
import com.ms.sdk.plugin.gdpr.consts.RequestConst;
import com.ms.sdk.plugin.gdpr.function.datatrans.DateTransPresenter;
import com.ms.sdk.plugin.gdpr.function.parent.ParentPresenter;
import com.ms.sdk.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 主页面UI执行类
 * <p>
 * {@link com.ms.sdk.plugin.gdpr.function.main.MainPresenter}
 */
public class MainPresenter implements IMsBasePresenter {
    private static final String TAG = "gdpr-MainPresenter";
    private Activity activity;
    private MainDialog mainDialog;
    private SDKRouterCallBack mCallBack;

    /**
     * Both stay null until the user confirms a pick, which is how next knows a choice is still
     * missing.
     */
    private String birth, country;

    @Override
    public void showView(Context context) {
        this.activity = (Activity) context;
        mainDialog = new MainDialog(context);
        mainDialog.setPresent(this);
        mainDialog.show();
    }

    @Override
    public MainPresenter setListener(SDKRouterCallBack back) {
        this.mCallBack = back;
        return this;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.birth = dateOfBirth;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void next() {
        if (mCallBack == null) {
            return;
        }
        // Birth is checked first, so when both are missing only the age tip is shown.
        if (country == null || birth == null) {
            //一个没选啊
            if (birth == null) {
                mainDialog.showTips(ResourceToolsUtils.getString("ms_gdpr_no_pick_age"));
            } else if (country == null) {
                mainDialog.showTips(ResourceToolsUtils.getString("ms_gdpr_no_pick_country"));
            }
            return;
        }
        // Exact string match with the dialog's default and list value; any other country name
        // takes the EU path below.
        if (country.equals("Non-EU countries")) {
            //直接post 然后返回 non EU

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("gdprCountry", country);
                jsonObject.put("gdprBirthday", birth);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MsRequest.post(activity, RequestConst.userinfoUploadUrl, jsonObject.toString(), true, new MsRequestCallback() {
                @Override
                public void onSuccess(int code, String msg, Object data) {
                    mCallBack.onSuccess("non EU", null);
                    mainDialog.closeDialog();
                }

                @Override
                public void onFailure(int code, String msg, Object data) {
                    // On failure the dialog stays open and the callback is not called, so Next can
                    // be pressed again.
                    ToastUtils.showShort(msg);
                }
            });
            return;
        }
        //EU圈成员
        Date dOfBirth = transString2Date(birth);
        Calendar calendar = Calendar.getInstance();
        // The threshold is today, at the current time of day, moved back 16 years. A birth date in
        // year Y-17 falls before it and leads to the adult screen; a birth date in Y-10 leads to
        // the parent screen.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 16);
        UserInfo userInfo = new UserInfo(country, birth);
        // before is strict, but the parsed birth date sits at midnight, so being born exactly 16
        // years ago today counts as adult unless the current time is itself midnight.
        if (dOfBirth.before(calendar.getTime())) {
            // 大于16岁 成人需知页面
            DateTransPresenter msDateTransPresenter = new DateTransPresenter();
            msDateTransPresenter.setUserInfo(userInfo).setListener(mCallBack).showView(activity);
        } else {
            // 小于16岁 家长同意协议页面
            ParentPresenter msParentPresenter = new ParentPresenter();
            msParentPresenter.setUserInfo(userInfo).setListener(mCallBack).showView(activity);
        }
        // The main dialog closes right after the next screen is shown, without waiting for that
        // screen's result.
        mainDialog.closeDialog();
    }

    private Date transString2Date(String dateOfBirth) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return simpleDateFormat.parse(dateOfBirth);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable string becomes the current time, which is never before the 16-year
            // threshold, so that user goes to the parent-consent screen.
            return new Date();
        }
    }
}
