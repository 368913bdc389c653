/*
 * First parental-consent dialog, showing text filled with the app name whose embedded links open
 * protocol details, plus two buttons that defer to ParentPresenter. Link taps and button clicks
 * both go through the presenter set by setPresent, which ParentPresenter calls before show. After
 * a button click the dialog closes itself and drops its presenter and activity references.
 */
package com.ms.sdk.plugin.gdpr.function.parent;

import android.app.Activity;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.gdpr.base.BaseDialog;
import com.ms.sdk.plugin.gdpr.base.IMsBaseView;
import com.ms.sdk.plugin.gdpr.utils.URLSpanUtil;
import com.ms.sdk.utils.AppUtils;

public class ParentDialog extends BaseDialog implements IMsBaseView<ParentPresenter>, View.OnClickListener{
    private static final String TAG = "gdpr-DeleteAccountDialog";
    private ParentPresenter iPresenter;
    private TextView tvContent;
    private Activity activity;

    public ParentDialog(Context context){
        super(context);
        this.setCancelable(false);
        activity = (Activity) context;
        initView();
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_ledou_columbus_gdpr_ui_dialog_parent"));
        View btnExit = findViewById(ResourceToolsUtils.getid("ms_gdpr_btn_exit"));
        btnExit.setOnClickListener(this);

        View btnConfirm = findViewById(ResourceToolsUtils.getid("ms_gdpr_btn_confirm"));
        btnConfirm.setOnClickListener(this);

        tvContent = findViewById(ResourceToolsUtils.getid("ms_gdpr_tv_content"));
        String tvContentStr = tvContent.getText().toString();
        // The layout text is a format pattern for the app name. The formatted result is then
        // handed to URLSpanUtil.getClickableHtml, whose listener receives the url of each tapped
        // link.
        tvContentStr = String.format(tvContentStr, AppUtils.getAppName());

        URLSpanUtil urlSpanUtil = new URLSpanUtil();

        tvContent.setText(urlSpanUtil.getClickableHtml(tvContentStr, new URLSpanUtil.MsLinkClickLinstener() {
            @Override
            public void onClick(String url) {
                // The tapped url goes to the presenter, which picks from it which protocol page to
                // open.
                iPresenter.showProtocol(url);
            }
        }));
        // Without LinkMovementMethod the TextView would not pass taps to its clickable spans, so
        // the links would do nothing.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == ResourceToolsUtils.getid("ms_gdpr_btn_exit")){
            iPresenter.exit();
            closeDialog();
        }
        else if (id == ResourceToolsUtils.getid("ms_gdpr_btn_confirm")){
            // The presenter runs before closeDialog because closeDialog sets iPresenter to null.
            iPresenter.confirm();
            closeDialog();
        }
    }

    @Override
    public void closeDialog(){
        activity = null;
        iPresenter = null;
        this.dismiss();
    }

    @Override
    public void setPresent(ParentPresenter obj) {
        iPresenter = obj;
    }
}
