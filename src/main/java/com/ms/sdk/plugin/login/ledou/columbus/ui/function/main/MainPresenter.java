/*
 * Shows the login dialog and runs guest, Facebook or Google login through MsLoginApiLogic. Calls
 * must follow an order: showView creates the dialog and links it back to this presenter,
 * setListener supplies the result handler, and only then can the login methods run, since they use
 * both. Each login shows a loading bar and posts the login call to the main thread. A result code
 * of 0 closes the dialog and hands the result to the listener; any other code keeps the dialog
 * open and shows the error as a tip.
 */
package com.ms.sdk.plugin.login.ledou.columbus.ui.function.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;

public class MainPresenter implements IMainContract.IAccountPresenter {

    private final static String TAG = "dg5-MainPresenter";
    /**
     * Bound to the main looper, so each posted login call runs on the UI thread even if the login
     * method was called from another thread.
     */
    private final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private MainDialog mainDialog;
    private IResultHandler loginListener;

    @Override
    public void showView(Context context) {
        // A new dialog replaces any earlier one on each call; the login methods always act on the
        // latest.
        mainDialog = new MainDialog(context);
        //关联presenter
        mainDialog.setPresent(this);
        mainDialog.show();
    }

    public void setListener(IResultHandler loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void guestLogin(final Context context) {
        MSLog.i(TAG, "guestLogin start");
        mainDialog.showLoadingBar();
        // The login call is only wrapped here; it runs later, when the main handler processes the
        // post.
        Runnable task = () -> MsLoginApiLogic.getInstance().osGuestLogin(new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean resultBean) {
                MSLog.i(TAG, "onFinish: " + resultBean);
                // Code 0 counts as success; every other value goes to the failure path.
                if (resultBean.getCode() == 0) {
                    onLoginSuccess(resultBean, loginListener);
                } else {
                    onLoginFail(resultBean.getMessage());
                }
            }
        });
        MAIN_HANDLER.post(task);
    }

    @Override
    public void facebookLogin(final Context context) {
        MSLog.i(TAG, "facebookLogin start");
        mainDialog.showLoadingBar();
        Runnable task = () -> MsLoginApiLogic.getInstance().facebookLogin(context, new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean resultBean) {
                MSLog.i(TAG, "onFinish: " + resultBean);
                if (resultBean.getCode() == 0) {
                    onLoginSuccess(resultBean, loginListener);
                } else {
                    onLoginFail(resultBean.getMessage());
                }
            }
        });
        MAIN_HANDLER.post(task);
    }

    @Override
    public void googleLogin(final Context context) {
        MSLog.i(TAG, "googleLogin start");
        mainDialog.showLoadingBar();
        Runnable task = () -> MsLoginApiLogic.getInstance().googleLogin(context, new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean resultBean) {
                MSLog.i(TAG, "onFinish: " + resultBean);
                if (resultBean.getCode() == 0) {
                    onLoginSuccess(resultBean, loginListener);
                } else {
                    onLoginFail(resultBean.getMessage());
                }
            }
        });
        MAIN_HANDLER.post(task);
    }


    private void onLoginFail(String errorMsg) {
        MSLog.d(TAG, "login fail:" + errorMsg);
        mainDialog.closeLoadingBar();
        // Null or empty messages fall back to a generic text, e.g. a result with code 2 and a null
        // message shows "login fail".
        if (errorMsg == null || TextUtils.isEmpty(errorMsg)) {
            errorMsg = "login fail";
        }
        mainDialog.showTips(errorMsg);
    }


    private void onLoginSuccess(PluginResultBean resultBean, IResultHandler listener) {
        MSLog.d(TAG, "login success:" + resultBean.toString());
        mainDialog.closeLoadingBar();
        // The dialog is closed before the listener hears of the result, and closeDialog unlinks
        // this presenter from it, so that dialog cannot start another login.
        mainDialog.closeDialog();
        // setListener must have run before a success arrives, since the listener is used without a
        // check.
        listener.onFinish(resultBean);
    }

}
