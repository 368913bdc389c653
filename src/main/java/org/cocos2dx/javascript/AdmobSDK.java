/*
 * Gathers ad consent through Google's User Messaging Platform for script. initUmp first asks UMP
 * to update the consent information for the activity, and only after that succeeds asks it to load
 * and show the consent form if one is required. Each path ends in one message to script:
 * Admob_Error with the error's message when the update or the form fails, or Admob_Suc with
 * canRequestAds once the form is dismissed. The constructor stores the newest object in the static
 * instance field.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import org.cocos2dx.javascript.service.SDKClass;

/**
 * Gathers the player's ad consent through Google's User Messaging Platform and tells script the
 * outcome as Admob_Suc or Admob_Error.
 */
public class AdmobSDK extends SDKClass {
    public static AdmobSDK instance;

    public AdmobSDK() {
        instance = this;
    }

    static void show(String txt) {
        Log.i("AdmobSDK", ">>>>>>>>>>>> " + txt);
    }

    /**
     * 进入登录界面时请求UMP同意信息，需要时弹出同意表单
     */
    public void initUmp() {
        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(getContext());
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        // getContext and getActivity return what SDKWrapper passed to init, so initUmp only works
        // after init has run.
        consentInformation.requestConsentInfoUpdate(getActivity(), params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // When UMP finds that no form is needed it calls the dismissed listener at
                        // once with a null error, so script still gets Admob_Suc.
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(getActivity(),
                                new UserMessagingPlatform.OnConsentFormDismissedListener() {
                                    @Override
                                    public void onConsentFormDismissed(FormError formError) {
                                        if (formError != null) {
                                            show("consent form error: " + formError.getMessage());
                                            JSCallFun.send2JS(JSCallFun.JSFuns.Admob_Error, formError.getMessage());
                                            return;
                                        }
                                        // No error here only means the form closed cleanly;
                                        // whether ads may be requested is carried by
                                        // canRequestAds, which script has to check.
                                        show("consent gathered, canRequestAds=" + consentInformation.canRequestAds());
                                        JSCallFun.send2JS(JSCallFun.JSFuns.Admob_Suc, consentInformation.canRequestAds());
                                    }
                                });
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        show("consent info error: " + formError.getMessage());
                        JSCallFun.send2JS(JSCallFun.JSFuns.Admob_Error, formError.getMessage());
                    }
                });
    }
}
