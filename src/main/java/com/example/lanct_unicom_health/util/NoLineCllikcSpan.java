/*
 * Because there is no super call, the default link colour is never applied; the only change to the
 * paint is turning off the underline.
 */
package com.example.lanct_unicom_health.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable text without the link underline or link colour; the text keeps the colour it is given
 * elsewhere (SpannableHelper sets it). Subclasses supply onClick.
 */
public abstract class NoLineCllikcSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
