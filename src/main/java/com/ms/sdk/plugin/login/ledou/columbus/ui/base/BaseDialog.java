/*
 * A base dialog for the login UI that applies the shared style and a hardware-accelerated window
 * with no title, and tracks shown dialogs in DialogManager's queue. The first dialog shown pushes
 * itself as a root entry. Later dialogs are opened through showNextDialog, which records the
 * current dialog as the predecessor before switching. Loading-bar and toast helpers are bound to
 * the dialog's context.
 */
package com.ms.sdk.plugin.login.ledou.columbus.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.columbus.ui.bean.BuildBean;
import com.ms.sdk.plugin.login.ledou.columbus.ui.utils.DialogManager;
import com.ms.sdk.plugin.login.ledou.util.AndroidSystemUtil;

public abstract class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context, ResourceToolsUtils.getStyle("MsSdkStyleColumbusLoginDialog"));
        // The window flag and the no-title feature are set in the constructor, before any content
        // view is set, because requestWindowFeature must come before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AndroidSystemUtil.setResourcesConfig(context);
    }

    @Override
    public void show() {
        DialogManager dialogManager = DialogManager.getInstance();
        // show adds an entry only when the queue is empty, so a dialog opened through
        // showNextDialog is not pushed twice.
        if (dialogManager.isNull()) {
            // 首次展示，第一个插入queue
            BuildBean data = new BuildBean();
            data.setDialog(this);
            DialogManager.getInstance().pushToQueue(data);
        }
        super.show();
    }


    public void showNextDialog(BaseDialog dialog) {
        BuildBean data = new BuildBean();
        data.setDialog(dialog);
        // setPre links the new entry to this dialog, so each queued entry records which dialog
        // came before it.
        data.setPre(this);
        DialogManager.getInstance().pushToQueue(data);
        // The next dialog is shown before this one is dismissed. By then the queue is not empty,
        // so its own show adds nothing more.
        dialog.show();
        dismiss();
    }

    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(getContext());
    }

    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    public void showTips(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
