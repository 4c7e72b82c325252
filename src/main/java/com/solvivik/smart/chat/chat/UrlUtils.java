/*
 * Link span whose tap opens its url through AppUtil and whose text is drawn blue with no
 * underline.
 */
package com.solvivik.smart.chat.chat;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import androidx.annotation.NonNull;
import com.solvivik.smart.utils.AppUtil;

/**
 * Holds MyClickableSpan, the style and tap action of URL links.
 */
public class UrlUtils {

    static class MyClickableSpan extends ClickableSpan {
        /**
         * There is no constructor, so url is assigned directly on the field before the span is
         * used.
         */
        String url;

        @Override
        public void onClick(@NonNull View widget) {
            AppUtil.openUrl(widget.getContext(), url);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // The base style is applied first, and only the colour and underline are then
            // overridden.
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }
    }
}
