/*
 * First dialog of the delete-account flow; it cannot be cancelled and passes both buttons to
 * DeleteAccountPresenter. It closes itself right after either call, unlike the confirmation
 * dialog, so setPresent must be called before the dialog is shown.
 */
package com.ms.sdk.plugin.gdpr.function.account;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.gdpr.base.BaseDialog;
import com.ms.sdk.plugin.gdpr.base.IMsBaseView;

public class DeleteAccountDialog extends BaseDialog implements IMsBaseView<DeleteAccountPresenter> , View.OnClickListener{

    private final static String TAG = "gdpr-DeleteAccountDialog";

    private Activity activity;
    private DeleteAccountPresenter iPresenter;

    public DeleteAccountDialog(Context context) {
        super(context);
        this.setCancelable(false);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        this.activity = (Activity)context;
        this.initView();
    }

    private void initView(){
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_ledou_columbus_gdpr_ui_dialog_delete_account"));
        findViewById(ResourceToolsUtils.getid("ms_gdpr_btn_cancel")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_gdpr_btn_confirm")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == ResourceToolsUtils.getid("ms_gdpr_btn_cancel")){
            iPresenter.cancel();
            closeDialog();
        }else if(id == ResourceToolsUtils.getid("ms_gdpr_btn_confirm")){
            // The presenter is called before closeDialog clears iPresenter; reversing the order
            // would leave the reference null for the call.
            iPresenter.confirm();
            closeDialog();
        }
    }

    @Override
    public void closeDialog(){
        activity = null;
        iPresenter = null;
        dismiss();
    }

    @Override
    public void setPresent(DeleteAccountPresenter iPresenter) {
        this.iPresenter = iPresenter;
    }
}
