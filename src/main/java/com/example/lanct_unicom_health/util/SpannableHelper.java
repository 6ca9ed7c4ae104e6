package com.example.lanct_unicom_health.util;

import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

public class SpannableHelper {

    /**
     * Colours every occurrence of keyWord in the text and makes it clickable with span. The text
     * view needs a LinkMovementMethod for the taps to arrive.
     */
    public static void setKeyWordClickable(Spannable text, String keyWord, int color, final ClickableSpan span) {
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        String content = text.toString();
        int start = content.indexOf(keyWord);
        boolean first = true;
        while (start >= 0) {
            int end = start + keyWord.length();
            text.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A span object marks one range only, so later occurrences get one that forwards.
            ClickableSpan target = first ? span : new NoLineCllikcSpan() {
                @Override
                public void onClick(View widget) {
                    span.onClick(widget);
                }
            };
            text.setSpan(target, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            first = false;
            start = content.indexOf(keyWord, end);
        }
    }
}
