/*
 * Shows the first, non-cancelable agreement prompt, whose layout text has the app name formatted
 * in and its links made clickable. Link taps go to ProtocolPresenter's showProtocol, and the
 * disagree and agree buttons call disAgree or agree before the dialog closes. setPresent must be
 * called before the user can tap anything, since every handler goes through the presenter.
 */
package com.ms.sdk.plugin.gdpr.function.protocol;

import android.app.Activity;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.gdpr.base.BaseDialog;
import com.ms.sdk.plugin.gdpr.base.IMsBaseView;
import com.ms.sdk.plugin.gdpr.utils.URLSpanUtil;
import com.ms.sdk.utils.AppUtils;

/**
 * 弹窗: 隐私协议弹窗
 */
public class ProtocolDialog extends BaseDialog implements IMsBaseView<ProtocolPresenter>, View.OnClickListener {
    private static final String TAG = "gdpr-ProtocolDialog";
    private ProtocolPresenter iPresenter;
    private Activity activity;
    private TextView tvContent;

    public ProtocolDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
        // Only an Activity context is accepted; other contexts fail this cast.
        activity = (Activity) context;
        initView();
    }

    /**
     * 初始化 界面组件
     */
    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_ledou_columbus_gdpr_ui_dialog_protocol"));
        findViewById(ResourceToolsUtils.getid("ms_gdpr_btn_disagree")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_gdpr_btn_agree")).setOnClickListener(this);
        tvContent= findViewById(ResourceToolsUtils.getid("ms_gdpr_tv_content"));

        // The layout text is used as a format string with the app name as its only argument. A
        // literal percent sign in it would have to be written as %%, or String.format throws.
        String content = String.format(tvContent.getText().toString(), AppUtils.getAppName());
        URLSpanUtil clickUtil = new URLSpanUtil();
        CharSequence clickHtml = clickUtil.getClickableHtml(content, new URLSpanUtil.MsLinkClickLinstener() {
            @Override
            public void onClick(String url) {
                iPresenter.showProtocol(url);
            }
        });
        tvContent.setText(clickHtml);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());


    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceToolsUtils.getid("ms_gdpr_btn_disagree")) {
            // Presenter calls come before closeDialog, which nulls iPresenter.
            iPresenter.disAgree();
            closeDialog();
        } else if (id == ResourceToolsUtils.getid("ms_gdpr_btn_agree")) {
            iPresenter.agree();
            closeDialog();
        }
    }


    @Override
    public void closeDialog() {
        activity = null;
        iPresenter = null;
        dismiss();
    }

    @Override
    public void setPresent(ProtocolPresenter presenter) {
        this.iPresenter = presenter;
    }
}
