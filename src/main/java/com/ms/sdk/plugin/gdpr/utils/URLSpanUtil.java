/*
 * Turns an HTML string into styled text whose links call back a listener instead of being handled
 * as plain URLs. getClickableHtml parses the HTML, then setLinkClickable swaps each URLSpan for a
 * ClickableSpan over the same range. The new span reports the link address through
 * MsLinkClickLinstener.
 */
package com.ms.sdk.plugin.gdpr.utils;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.ms.sdk.base.log.MSLog;

/**
 * URL点击操作帮助类
 */
public class URLSpanUtil {


    private static final String TAG = "gdpr-URLSpanUtil";

    /**
     * 获取可点击的文本
     *
     * @param sourceText 源文本
     */
    public CharSequence getClickableHtml(String sourceText, MsLinkClickLinstener linstener) {
        Spanned spannedResult = Html.fromHtml(sourceText);

        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedResult);

        // The spans are collected into an array once. Removing each URLSpan inside the loop does
        // not disturb the iteration, because the loop walks that array rather than the builder.
        URLSpan[] urlSpans = clickableHtmlBuilder.getSpans(0, spannedResult.length(), URLSpan.class);

        for (final URLSpan urlSpan : urlSpans) {
            setLinkClickable(clickableHtmlBuilder, urlSpan, linstener);
        }
        return clickableHtmlBuilder;
    }

    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan, final MsLinkClickLinstener linstener
    ) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = urlSpan.getURL();
                MSLog.d(TAG, "clickable span:" + url);
                if (null != linstener) {
                    linstener.onClick(url);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Links are drawn in one fixed color with no underline and no shadow, which
                // overrides the defaults applied by the super call.
                ds.setColor(Color.parseColor("#198CFF"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        // The clickable span covers exactly the old link's range. The URLSpan is then removed, so
        // a tap triggers only the listener and not URLSpan's own link opening.
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        clickableHtmlBuilder.removeSpan(urlSpan);
    }

    public interface MsLinkClickLinstener {
        /**
         * @param url 链接地址
         */
        void onClick(String url);
    }

}
