/*
 * Shows the non-cancelable delete-account tip dialog and forwards its two button clicks to a
 * DeleteAccountTipPresenter, which decides when to call closeDialog.
 */
package com.ms.sdk.plugin.gdpr.function.account;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.gdpr.base.BaseDialog;
import com.ms.sdk.plugin.gdpr.base.IMsBaseView;

public class DeleteAccountTipDialog extends BaseDialog implements IMsBaseView<DeleteAccountTipPresenter>, View.OnClickListener {
    private static final String TAG = "gdpr-DeleteAccountTipDialog";
    private Activity activity;
    private DeleteAccountTipPresenter iPresenter;

    public DeleteAccountTipDialog(Context context) {
        super(context);
        // The back key and outside taps cannot dismiss it, so only closeDialog ends it.
        setCancelable(false);
        this.activity = (Activity) context;
        initView();
    }


    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_ledou_columbus_gdpr_ui_dialog_delete_account_tip"));
        findViewById(ResourceToolsUtils.getid("ms_gdpr_btn_cancel")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_gdpr_btn_confirm")).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceToolsUtils.getid("ms_gdpr_btn_cancel")) {
            // setPresent must have been called before the dialog is shown, or these calls throw
            // NullPointerException.
            iPresenter.cancel();
        } else if (id == ResourceToolsUtils.getid("ms_gdpr_btn_confirm")) {
            iPresenter.confirm();
        }
    }

    @Override
    public void closeDialog() {
        // Releases the activity and presenter before dismissing, so the closed dialog holds
        // neither.
        activity = null;
        iPresenter = null;
        dismiss();
    }

    @Override
    public void setPresent(DeleteAccountTipPresenter iPresenter) {
        this.iPresenter = iPresenter;
    }
}
