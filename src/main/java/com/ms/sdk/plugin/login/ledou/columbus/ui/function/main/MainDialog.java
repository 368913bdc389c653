/*
 * Non-cancelable login dialog that inflates its layout by resource name, registers itself as click
 * listener on three buttons and forwards each press to the presenter given through setPresent. It
 * must be built with an Activity, because the constructor casts the context. closeDialog drops the
 * stored activity and presenter before dismissing.
 */
package com.ms.sdk.plugin.login.ledou.columbus.ui.function.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.columbus.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.columbus.ui.consts.ViewIdConsts;

//继承BaseDialog，这样每个Dialog只需在initView方法中初始化自己的动画和布局就好了，其他无需关注。
public class MainDialog extends BaseDialog implements IMainContract.IAccountView, View.OnClickListener {

    private static final String TAG = "MainDialog";

    private Activity activity;

    //关联presenter,建立关系，这样我们才能调用一些需要的方法。
    private IMainContract.IAccountPresenter iPresenter;

    public MainDialog(final Context context) {
        super(context);
        setCancelable(false);
        // Throws ClassCastException if the context is not an Activity; this Activity is what every
        // presenter login call receives.
        activity = (Activity) context;
        initView();
    }

    private void initView() {
        // The content view must be set before the findViewById calls below, or those lookups find
        // no views.
        setContentView(ResourceToolsUtils.getLayout(ViewIdConsts.COLUMBUS_DIALOG_MAIN_NAME));
        findViewById(ResourceToolsUtils.getid("ms_btn_guest")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_btn_facebook")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_btn_google")).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Ids are resolved by name on every click rather than cached; setPresent must have run
        // before any click, since iPresenter is used without a check.
        int vId = v.getId();
        if (vId == ResourceToolsUtils.getid("ms_btn_guest")) {
            iPresenter.guestLogin(activity);
        } else if (vId == ResourceToolsUtils.getid("ms_btn_facebook")) {
            iPresenter.facebookLogin(activity);
        } else if (vId == ResourceToolsUtils.getid("ms_btn_google")) {
            iPresenter.googleLogin(activity);
        }
    }

    @Override
    public void closeDialog() {
        // Clearing these means the dismissed dialog no longer holds the Activity or presenter; a
        // click reaching onClick after this would find iPresenter null.
        activity = null;
        iPresenter = null;
        dismiss();
    }

    @Override
    public void setPresent(IMainContract.IAccountPresenter motherPresent) {
        this.iPresenter = motherPresent;
    }
}
