/*
 * Second confirmation dialog of the delete-account flow; it cannot be cancelled and forwards its
 * two buttons to DeleteAccountConfirmPresenter. Cancel reports and closes at once. Confirm only
 * starts the request and leaves the dialog open until DeleteAccountConfirmCallback closes it on
 * success or failure.
 */
package com.ms.sdk.plugin.gdpr.function.account;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.gdpr.base.BaseDialog;
import com.ms.sdk.plugin.gdpr.base.IMsBaseView;

/**
 * 删除账号确认弹框
 */

public class DeleteAccountConfirmDialog extends BaseDialog implements IMsBaseView<DeleteAccountConfirmPresenter> , View.OnClickListener{

    private final static String TAG = "gdpr-DeleteAccountConfirmDialog";

    private Activity activity;
    private DeleteAccountConfirmPresenter iPresenter;

    public DeleteAccountConfirmDialog(Context context) {
        super(context);
        this.setCancelable(false);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        this.activity = (Activity)context;
        this.initView();
    }

    private void initView(){
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_ledou_columbus_gdpr_ui_dialog_delete_account_reconfirm"));
        findViewById(ResourceToolsUtils.getid("ms_gdpr_btn_cancel")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_gdpr_btn_confirm")).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are resolved by name through ResourceToolsUtils on every click.
        if(id == ResourceToolsUtils.getid("ms_gdpr_btn_cancel")){
            iPresenter.cancel();
            closeDialog();
        }else if(id == ResourceToolsUtils.getid("ms_gdpr_btn_confirm")){
            // No close here: the dialog stays up while the request runs.
            iPresenter.confirm();
        }
    }

    @Override
    public void closeDialog(){
        // Clearing these references releases the activity and presenter held by the dialog.
        activity = null;
        iPresenter = null;
        dismiss();
    }

    @Override
    public void setPresent(DeleteAccountConfirmPresenter iPresenter) {
        this.iPresenter = iPresenter;
    }
}
