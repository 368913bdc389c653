/*
 * Shows the non-cancelable second confirmation for refusing data transfer and forwards its return
 * and confirm buttons to a DateTransConfirmPresenter. Each click calls the presenter first and
 * closes the dialog second, because closeDialog clears the presenter reference.
 */
package com.ms.sdk.plugin.gdpr.function.datatrans;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.gdpr.base.BaseDialog;
import com.ms.sdk.plugin.gdpr.base.IMsBaseView;

public class DataTransConfirmDialog extends BaseDialog implements IMsBaseView<DateTransConfirmPresenter>, View.OnClickListener {
    private static final String TAG = "gdpr-DataTransConfirmDialog";
    private Activity activity;

    private DateTransConfirmPresenter iPresenter;

    public DataTransConfirmDialog(Context context) {
        super(context);
        setCancelable(false);
        this.activity = (Activity) context;
        initView();
    }


    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_ledou_columbus_gdpr_ui_dialog_datatrans_reconfirm"));

        findViewById(ResourceToolsUtils.getid("ms_gdpr_btn_return")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_gdpr_btn_confirm")).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceToolsUtils.getid("ms_gdpr_btn_return")) {
            // back() may open the previous data-transfer dialog before this one is dismissed on
            // the next line.
            iPresenter.back();
            closeDialog();
        } else if (id == ResourceToolsUtils.getid("ms_gdpr_btn_confirm")) {
            // confirm() reports the refusal and fails the caller's callback; this dialog then
            // closes either way.
            iPresenter.confirm();
            closeDialog();
        }
    }


    @Override
    public void closeDialog() {
        // Clears the activity and presenter so the dismissed dialog holds neither.
        activity = null;
        iPresenter = null;
        dismiss();
    }

    @Override
    public void setPresent(DateTransConfirmPresenter iPresenter) {
        this.iPresenter = iPresenter;
    }
}
