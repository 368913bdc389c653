/*
 * Builds the non-cancelable data-transfer consent dialog. Its text is a format template taken from
 * the layout. The template is filled with the app name and with a company name looked up through
 * the SDK router. It is then turned into clickable HTML whose links open a protocol through the
 * presenter. Disagree tells the presenter and closes the dialog. Agree only tells the presenter
 * and does not close the dialog here.
 */
package com.ms.sdk.plugin.gdpr.function.datatrans;

import android.app.Activity;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.gdpr.base.BaseDialog;
import com.ms.sdk.plugin.gdpr.base.IMsBaseView;
import com.ms.sdk.plugin.gdpr.utils.URLSpanUtil;
import com.ms.sdk.utils.AppUtils;

import java.util.HashMap;

public class DataTransDialog extends BaseDialog implements IMsBaseView<DateTransPresenter>, View.OnClickListener {
    private static final String TAG = "gdpr-DataTransDialog";
    private TextView tvContent;

    private Activity activity;
    private BaseDialog dataTransConfirmDialog;
    private DateTransPresenter iPresenter;
    private final String[] key = {"privacy_agreement.html"};

    public DataTransDialog(Context context) {
        super(context);
        setCancelable(false);
        // The activity must be set before initView, which passes it to the router lookup.
        this.activity = (Activity) context;
        initView();
    }


    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_ledou_columbus_gdpr_ui_dialog_datatrans"));
        findViewById(ResourceToolsUtils.getid("ms_gdpr_btn_disagree")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_gdpr_btn_agree")).setOnClickListener(this);

        tvContent = findViewById(ResourceToolsUtils.getid("ms_gdpr_tv_content"));

        HashMap<String , Object> params = new HashMap<String, Object>(1);
        params.put("key" , "display_company_name");
        // Synchronous router lookup; a null result keeps the built-in default name, and a
        // non-String result would throw ClassCastException on the cast below.
        Object out = SDKRouter.getInstance().syncAction(activity, "coreData/get",params);
        String companyName = "Example Games Inc.";
        if( out != null){
            companyName = (String)out;
        }
        // The layout's text is used as the format string; its specifiers are filled with the app
        // name first and the company name second, and a third specifier would throw
        // MissingFormatArgumentException.
        String content = String.format(tvContent.getText().toString() , AppUtils.getAppName(), companyName);
        URLSpanUtil urLSpanUtil = new URLSpanUtil();
        tvContent.setText(urLSpanUtil.getClickableHtml(content, new URLSpanUtil.MsLinkClickLinstener() {
            @Override
            public void onClick(String url) {
                // Runs only on a link tap, after construction and setPresent, so the presenter is
                // set by then unless the dialog was already closed.
                iPresenter.showProtocol(url);
            }
        }));
        // Without LinkMovementMethod the TextView does not pass taps to the clickable spans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceToolsUtils.getid("ms_gdpr_btn_disagree")) {
            // The presenter is told first because closeDialog clears iPresenter.
            iPresenter.disagree();
            closeDialog();
        } else if (id == ResourceToolsUtils.getid("ms_gdpr_btn_agree")) {
            // Agreeing leaves the dialog open; closeDialog is not called here.
            iPresenter.agree();
        }
    }


    @Override
    public void closeDialog() {
        activity = null;
        iPresenter = null;
        dismiss();
    }

    @Override
    public void setPresent(DateTransPresenter iPresenter) {
        this.iPresenter = iPresenter;
    }
}
