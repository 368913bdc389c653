/*
 * Keeps at most one untitled, non-cancelable Dialog that holds a ProgressBar, shared through a
 * single instance.
 */
package com.ms.sdk.base.view.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The loading bar shown over a dialog or activity while a request runs.
 */
public final class LoadingDialogUtil {
    private static final LoadingDialogUtil INSTANCE = new LoadingDialogUtil();
    private Dialog loading;

    private LoadingDialogUtil() {
    }

    public static LoadingDialogUtil getInstance() {
        return INSTANCE;
    }

    public void showLoadingBar(Context context) {
        // Dismissing any bar already showing keeps repeated calls from stacking dialogs.
        closeLoadingBar();
        loading = new Dialog(context);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setCancelable(false);
        loading.setContentView(new ProgressBar(context));
        loading.show();
    }

    public void closeLoadingBar() {
        // The field is cleared after dismissing, so a second call does nothing.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
