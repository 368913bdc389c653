/*
 * Shows a non-cancelable confirmation prompt whose body text comes from its layout, with the links
 * in that text turned into clickable spans. Link taps, the back button and the enter button are
 * all handed to the attached ProtocolConfirmPresenter, so setPresent must be called before the
 * user can interact. closeDialog drops both the activity and presenter references before
 * dismissing, so every presenter call has to happen before it.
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

/**
 * 弹窗: 隐私协议再次确认弹窗
 */
public class ProtocolConfirmDialog extends BaseDialog implements IMsBaseView<ProtocolConfirmPresenter>, View.OnClickListener {
    private static final String TAG = "gdpr-ProtocolConfirmDialog";
    private ProtocolConfirmPresenter iPresenter;
    private TextView tvContent;
    private Activity activity;

    public ProtocolConfirmDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
        // The cast means the dialog can only be built from an Activity context; any other Context
        // throws ClassCastException here.
        activity = (Activity) context;
        initView();
    }

    /**
     * 初始化 界面组件
     */
    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_ledou_columbus_gdpr_ui_dialog_protocol_reconfirm"));
        findViewById(ResourceToolsUtils.getid("ms_gdpr_btn_back")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_gdpr_btn_enter")).setOnClickListener(this);
        tvContent= findViewById(ResourceToolsUtils.getid("ms_gdpr_tv_content"));

        // The link markup lives in the layout's own text, so it is read back and rewritten as
        // clickable spans rather than built in code.
        String content = tvContent.getText().toString();
        URLSpanUtil clickUtil = new URLSpanUtil();
        CharSequence clickHtml = clickUtil.getClickableHtml(content, new URLSpanUtil.MsLinkClickLinstener() {
            @Override
            public void onClick(String url) {
                iPresenter.showProtocol(url);
            }
        });
        tvContent.setText(clickHtml);
        // Without LinkMovementMethod the spans are drawn, but taps on them never reach the
        // listener.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }




    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceToolsUtils.getid("ms_gdpr_btn_back")) {
            // The presenter is called before closeDialog because closeDialog sets iPresenter to
            // null.
            iPresenter.back();
            closeDialog();
        } else if (id == ResourceToolsUtils.getid("ms_gdpr_btn_enter")) {
            iPresenter.enter();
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
    public void setPresent(ProtocolConfirmPresenter presenter) {
        this.iPresenter = presenter;
    }
}
