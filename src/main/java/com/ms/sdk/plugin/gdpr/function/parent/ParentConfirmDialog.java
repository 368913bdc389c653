/*
 * Non-cancelable dialog that asks a second time for consent. It fills its layout text with the app
 * name and passes the exit or confirm button to the presenter set through setPresent. The
 * presenter creates the dialog, calls setPresent and then shows it, so a presenter is in place
 * before any click. Each click calls the presenter first and closes the dialog after.
 */
package com.ms.sdk.plugin.gdpr.function.parent;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.gdpr.base.BaseDialog;
import com.ms.sdk.plugin.gdpr.base.IMsBaseView;
import com.ms.sdk.utils.AppUtils;

public class ParentConfirmDialog extends BaseDialog implements IMsBaseView<ParentConfirmPresenter>, View.OnClickListener{
    private static final String TAG = "gdpr-DeleteAccountDialog";
    private ParentConfirmPresenter iPresenter;
    private TextView tvContent;
    private Activity activity;

    public ParentConfirmDialog(Context context){
        super(context);
        // Back presses and outside taps cannot dismiss it, so the only way out is one of the two
        // buttons.
        this.setCancelable(false);
        activity = (Activity) context;
        initView();
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_ledou_columbus_gdpr_ui_dialog_parent_reconfirm"));
        View btnExit = findViewById(ResourceToolsUtils.getid("ms_gdpr_btn_exit"));
        btnExit.setOnClickListener(this);

        View btnConfirm = findViewById(ResourceToolsUtils.getid("ms_gdpr_btn_confirm"));
        btnConfirm.setOnClickListener(this);

        tvContent = findViewById(ResourceToolsUtils.getid("ms_gdpr_tv_content"));
        String tvContentStr = tvContent.getText().toString();
        // The layout text is used as a format pattern, so a text like "Allow %s?" becomes "Allow
        // MyGame?". A text with no specifier stays unchanged because extra format arguments are
        // ignored.
        tvContentStr = String.format(tvContentStr, AppUtils.getAppName());
        tvContent.setText(tvContentStr);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == ResourceToolsUtils.getid("ms_gdpr_btn_exit")){
            iPresenter.exit();
            closeDialog();
        }
        else if (id == ResourceToolsUtils.getid("ms_gdpr_btn_confirm")){
            // The presenter is called before closeDialog because closeDialog clears iPresenter.
            iPresenter.confirm();
            closeDialog();
        }
    }

    @Override
    public void closeDialog(){
        activity = null;
        iPresenter = null;
        this.dismiss();
    }

    @Override
    public void setPresent(ParentConfirmPresenter obj) {
        iPresenter = obj;
    }
}
