/*
 * Shows a full-window, non-cancelable dialog with two tabs and a WebView that renders agreement
 * HTML supplied by ProtocolDetailPresenter. Tapping a tab calls seletTab, which first asks the
 * presenter to fetch that agreement and then restyles the tabs; the fetched HTML later comes back
 * through setProtocol. The presenter has to be attached with setPresent before any tab is
 * selected, because seletTab uses it straight away. The close button only dismisses, after
 * clearing the presenter and activity references.
 */
package com.ms.sdk.plugin.gdpr.function.protocol;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.gdpr.base.BaseDialog;
import com.ms.sdk.plugin.gdpr.base.IMsBaseView;
import com.ms.sdk.plugin.gdpr.function.protocol.data.AgreementConst;

/**
 * 弹窗: 隐私协议
 */
public class ProtocolDetailDialog extends BaseDialog implements IMsBaseView<ProtocolDetailPresenter>, View.OnClickListener {
    private static final String TAG = "gdpr-ProtocolDetailDialog";
    private ProtocolDetailPresenter iPresenter;
    private Activity activity;
    /**
     * Tab 1 is the user tab and tab 2 the privacy tab; the same numbers are the type values passed
     * to the presenter and to setTabStyle.
     */
    private TextView tabUserText, tabPrivaterText;
    private View tabUserIndicator, tabPrivaterIndicator;
    private WebView webView;

    public ProtocolDetailDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
        // The context must be an Activity; any other Context fails this cast.
        activity = (Activity) context;
        initView();
    }

    /**
     * 初始化 界面组件
     */
    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_ledou_columbus_gdpr_ui_dialog_protocol_detail"));
        findViewById(ResourceToolsUtils.getid("ms_ibtn_protocol_aggregation_close")).setOnClickListener(this);
        webView = findViewById(ResourceToolsUtils.getid("ms_wb_protocol_aggregation"));
        findViewById(ResourceToolsUtils.getid("ms_tab_layout_one")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_tab_layout_two")).setOnClickListener(this);
        tabUserText = findViewById(ResourceToolsUtils.getid("ms_tab_text_one"));
        tabPrivaterText = findViewById(ResourceToolsUtils.getid("ms_tab_text_two"));
        tabUserIndicator = findViewById(ResourceToolsUtils.getid("ms_tab_indicator_one"));
        tabPrivaterIndicator = findViewById(ResourceToolsUtils.getid("ms_tab_indicator_two"));

        // Fake bold is applied to the paint, so both tab labels render bold whatever text style
        // the layout sets.
        tabUserText.getPaint().setFakeBoldText(true);
        tabPrivaterText.getPaint().setFakeBoldText(true);
        initWeb();
    }

    /**
     * 初始化WebView webView
     */
    private void initWeb() {
        webView.setBackgroundColor(0);// 设置网页背景色为透明色
        webView.getBackground().setAlpha(0); // 设置网页背景为透明色
        WebSettings settings = webView.getSettings();
        // JavaScript is on and links are kept inside this view, so scripted agreement pages render
        // and navigate here as they would in a browser.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        // Wide viewport together with overview mode scales a page laid out for a wider screen down
        // to fit the dialog width.
        settings.setLoadWithOverviewMode(true);
        // 设置可以支持缩放
        settings.setSupportZoom(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        //隐藏缩放按钮
        settings.setDisplayZoomControls(false);
        // 设置WebView缓存模式: 优先使用缓存
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //允许访问文件
        settings.setAllowFileAccess(true);
        //设置WebView是否支持通过JS打开新的窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置WebView是否支持自动加载图片
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");


        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                MSLog.d(TAG,"开始加载");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MSLog.d(TAG,"加载结束");
                // 网页加载完成后滚动回顶部
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This runs 200 ms after each page finishes, so every loaded agreement is
                        // shown from its top even if the view had been scrolled before.
                        webView.scrollTo(0, 0);
                    }
                }, 200);
            }

            /**
             * 在当前WebView中打开链接
             * @param view WebView
             * @param url  链接字符串
             * @return boolean值
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MSLog.d(TAG,"Url：" + url);
                //用此WebView来显示网页
                    view.loadUrl(url);
                // Returning true after loading the URL here keeps every followed link inside this
                // WebView instead of handing it to another app.
                return true;
            }
        });
        // The chrome client only logs load progress and page titles; it changes no behaviour.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                MSLog.d(TAG,"newProgress：" + newProgress);
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                MSLog.d(TAG,"标题："+title);
            }
        });
    }

    @Override
    public void closeDialog() {
        activity = null;
        iPresenter = null;
        dismiss();
    }

    @Override
    public void setPresent(ProtocolDetailPresenter presenter) {
        this.iPresenter = presenter;
    }

    public void setProtocol(String content) {
        // With a null base URL the page is loaded under about:blank, so relative links and
        // resources in the HTML cannot resolve; the content is decoded as UTF-8.
        webView.loadDataWithBaseURL(null,content,"text/html", "UTF-8", null);
    }

    private void setTabStyle(int type) {
        // Both tabs are first reset to grey with hidden indicators, and then only the chosen one
        // is made blue; a type other than 1 or 2 leaves both unselected.
        tabUserIndicator.setVisibility(View.GONE);
        tabPrivaterIndicator.setVisibility(View.GONE);
        tabUserText.setTextColor(ContextCompat.getColor(getContext(), ResourceToolsUtils.getColor("ms_sdk_color_gray_layer1")));
        tabPrivaterText.setTextColor(ContextCompat.getColor(getContext(),ResourceToolsUtils.getColor("ms_sdk_color_gray_layer1")));
        if(type == AgreementConst.AGREEMENT_TYPE_USER){
            tabUserIndicator.setVisibility(View.VISIBLE);
            tabUserText.setTextColor(ContextCompat.getColor(getContext(), ResourceToolsUtils.getColor("ms_sdk_color_blue_layer1")));
        }else if(type == AgreementConst.AGREEMENT_TYPE_PRIVATE){
            tabPrivaterIndicator.setVisibility(View.VISIBLE);
            tabPrivaterText.setTextColor(ContextCompat.getColor(getContext(),ResourceToolsUtils.getColor("ms_sdk_color_blue_layer1")));
        }
    }
    public void seletTab(int type) {
        // The fetch is started before restyling, and both run on every call, so tapping the tab
        // that is already selected reloads it.
        iPresenter.seletProtocol(type);
        setTabStyle(type);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceToolsUtils.getid("ms_ibtn_protocol_aggregation_close")) {
            closeDialog();
        } else if (id == ResourceToolsUtils.getid("ms_tab_layout_one")) {
            seletTab(AgreementConst.AGREEMENT_TYPE_USER);
        } else if (id == ResourceToolsUtils.getid("ms_tab_layout_two")) {
            seletTab(AgreementConst.AGREEMENT_TYPE_PRIVATE);
        }
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show() and written back with setAttributes, so
        // the MATCH_PARENT width and height replace whatever size the dialog had when it was
        // shown.
        super.show();
        //设置弹窗全屏显示
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setBottom(28);
        getWindow().getDecorView().setTop(28);
        getWindow().getDecorView().setLeft(28);
        getWindow().getDecorView().setRight(28);
        getWindow().setAttributes(layoutParams);
    }
}
