/*
 * Builds styled text for TextViews. One builder makes a single clickable phrase with a
 * caller-supplied listener, and two others make agreement and privacy links that open the in-app
 * web page screen through ARouter. Two helpers color or resize one range of a plain string. Link
 * ranges come from the lengths or positions of the given substrings, so those substrings must
 * match the text exactly.
 */
package com.solvivik.smart.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivik.smart.listener.PartTextClick;
import com.solvivik.tuya.R;

public class PartClickUtil {

    /**
     * @param prefix    开头文字，如“我已阅读”
     * @param suffix    结尾文字，如“开启”或“同意协议”
     * @param clickText 中间可点击文字
     * @param linkColor 链接颜色
     * @param listener  点击事件
     */
    public static SpannableStringBuilder buildClickableText(String prefix, String suffix, String clickText, int linkColor, PartTextClick listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // 第一部分：不可点的“我已阅读”
        builder.append(prefix);
        // 第二部分：可点击的“用户协议和隐私政策”
        builder.append(clickText);
        // 第三部分：不可点的“开启”
        builder.append(suffix);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A null listener leaves the phrase styled but makes clicks do nothing.
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super drops ClickableSpan's default link color and
                // underline, so the color comes only from the ForegroundColorSpan below.
                ds.setUnderlineText(false);
            }
        }, prefix.length(), prefix.length() + clickText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new ForegroundColorSpan(linkColor), prefix.length(), prefix.length() + clickText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // INCLUSIVE_EXCLUSIVE means text inserted at the start of the range would also turn bold,
        // unlike with the other two spans.
        builder.setSpan(new StyleSpan(Typeface.BOLD), prefix.length(), prefix.length() + clickText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder buildAgreementText(Context context, String allTxt, String protocol, String privacy, int linkColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(allTxt);

        // 用户协议点击
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // The title is the link text itself, and the url comes from a string resource read
                // through the captured context at click time.
                ARouter.getInstance()
                        .build("/user/WebViewActivity")
                        .withString("title", protocol)
                        .withString("url", context.getResources().getString(R.string.protocol_html))
                        .navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 去掉下划线
            }
        };
        // When the phrase appears more than once, only the last occurrence becomes a link; if it
        // is absent, start1 is -1 and setSpan throws IndexOutOfBoundsException.
        int start1 = allTxt.lastIndexOf(protocol);
        int end1 = start1 + protocol.length();
        // 设置点击和颜色
        builder.setSpan(clickableSpan1, start1, end1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(linkColor), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置下划线和加粗
        builder.setSpan(new UnderlineSpan(), start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ARouter.getInstance()
                        .build("/user/WebViewActivity")
                        .withString("title", privacy)
                        .withString("url", context.getResources().getString(R.string.privacy_html))
                        .navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 去掉下划线
            }
        };
        // Same lookup as for protocol: the last occurrence is used, and privacy must appear in
        // allTxt.
        int start2 = allTxt.lastIndexOf(privacy);
        int end2 = start2 + privacy.length();
        // 设置点击和颜色
        builder.setSpan(clickableSpan2, start2, end2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(linkColor), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置下划线和加粗
        builder.setSpan(new UnderlineSpan(), start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return builder;
    }



    /**
     * Unlike buildAgreementText, positions come from the concatenation order prefix + agreement +
     * tip + privacy rather than a search; with lengths 5, 5, 5 and 7, agreement spans 5 to 10 and
     * privacy spans 15 to 22.
     */
    public static SpannableStringBuilder buildTwoLinkText(Context context,String prefix,String tip,String agreement,String privacy,int linkColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
        builder.append(agreement);
        builder.append(tip);
        builder.append(privacy);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ARouter.getInstance()
                        .build("/user/WebViewActivity")
                        .withString("title", agreement)
                        .withString("url", context.getResources().getString(R.string.protocol_html))
                        .navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 去掉下划线
            }
        }, prefix.length(), prefix.length() + agreement.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(linkColor), prefix.length(), prefix.length() + agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), prefix.length(), prefix.length() + agreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), prefix.length(), prefix.length() + agreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ARouter.getInstance()
                        .build("/user/WebViewActivity")
                        .withString("title", privacy)
                        .withString("url", context.getResources().getString(R.string.privacy_html))
                        .navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 去掉下划线
            }
        };
        int start2 = prefix.length() + agreement.length() + tip.length();
        // privacy is appended last, so its range ends at the builder's length.
        int end2 = builder.length();
        // 设置点击和颜色
        builder.setSpan(clickableSpan2, start2, end2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(linkColor), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置下划线和加粗
        builder.setSpan(new UnderlineSpan(), start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * color is a color resource id resolved through the context, not an ARGB value; start, end and
     * flag go straight to setSpan, so the range must lie inside string.
     */
    public static Spannable colorText(Context context, String string, int color, int start, int end, int
            flag) {
        Spannable spannable = new SpannableString(string);
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(color));
        spannable.setSpan(span, start, end, flag);
        return spannable;
    }

    public static Spannable sizeText(String string, int size, int start, int end, int
            flag) {
        Spannable spannable = new SpannableString(string);
        // The true argument makes size a dp value rather than pixels.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(size, true);
        spannable.setSpan(span, start, end, flag);
        return spannable;
    }
}
