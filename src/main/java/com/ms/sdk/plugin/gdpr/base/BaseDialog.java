/*
 * Base for the GDPR dialogs. The constructor applies the shared dialog style, hardware
 * acceleration, no title bar and a font scale reset. show and showNextDialog record dialogs in the
 * DialogManager queue as BuildBean entries. The first dialog of a flow is queued by show only
 * while the manager reports isNull. Each later dialog is queued by showNextDialog with the current
 * dialog as its predecessor; the new dialog is then shown and this one dismissed.
 */
package com.ms.sdk.plugin.gdpr.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.gdpr.bean.BuildBean;
import com.ms.sdk.plugin.gdpr.utils.DialogManager;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, ResourceToolsUtils.getStyle("MsSdkStyleColumbusGDPRDialog"));
        // 开启硬件加速
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                , WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // 去掉title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //解决字体大小问题
        setResourcesConfig(context);
    }

    @Override
    public void show() {
        //只有在一次流程里的首个弹窗，显示加入队列中
        if (DialogManager.getInstance().isNull()) {
            BuildBean buildBean = new BuildBean();
            buildBean.setDialog(this);
            DialogManager.getInstance().pushToQueue(buildBean);
        }
        super.show();
    }

    /**
     * 开启下一个弹窗
     * @param dialog 即将开启弹窗
     */
    public void showNextDialog(BaseDialog dialog){
        BuildBean buildBean = new BuildBean();
        buildBean.setDialog(dialog);
        buildBean.setPre(this);
        DialogManager.getInstance().pushToQueue(buildBean);
        // The bean is pushed before dialog.show runs, and this dialog is dismissed only after the
        // next one is shown.
        dialog.show();
        dismiss();
    }

    /**
     * 显示加载loading
     */
    public void showLoadingBar(){
        LoadingDialogUtil.getInstance().showLoadingBar(getContext());
    }

    /**
     * 关闭加载Loading
     */
    public void closeLoadingBar(){
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    /**
     * 弹框形式的Toast
     * @param msg 提示内容
     */
    public void showTips(String msg){
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 解决游戏内自定义字体大小，导致的GDPR字体问题
     * @param context 上下文
     */
    public static void setResourcesConfig(Context context){
        Resources resources = context.getResources();//获得res资源对象
        // Only a scale other than 1.0 is rewritten; for example, a fontScale of 1.3 becomes 1.0 so
        // the dialog text renders at the default size.
        if(resources != null){
            Configuration config = resources.getConfiguration();
            if (config != null && config.fontScale != 1.0f) {
                config.fontScale = 1.0f;
                // The change is made on the context's Resources object, not only on this dialog's
                // window.
                resources.updateConfiguration(config, resources.getDisplayMetrics() );
            }
        }
    }
}
