/*
 * A TextView whose compound drawables are resized so their height equals the text line height,
 * each keeping its aspect ratio. Every drawable passed to setCompoundDrawablesWithIntrinsicBounds
 * goes through scale. The constructor re-applies the drawables that were set from layout
 * attributes.
 */
package com.netease.nim.uikit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 图标与文字等高的 TextView：左、上、右、下的 drawable 按文字行高等比缩放。
 */
public class TextViewDrawable extends TextView {

    public TextViewDrawable(Context context) {
        this(context, null);
    }

    public TextViewDrawable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // drawables given in the layout are set before this class can size them
        Drawable[] drawables = getCompoundDrawables();
        // Passing them back through the override applies the scaling to icons that super's
        // constructor already set.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        int size = getLineHeight();
        setCompoundDrawables(scale(left, size), scale(top, size), scale(right, size), scale(bottom, size));
    }

    private static Drawable scale(Drawable drawable, int size) {
        if (drawable == null) {
            return null;
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Drawables with no intrinsic size keep their own bounds, clamped to 0. So does every icon
        // when the line height is 0 or less.
        if (w <= 0 || h <= 0 || size <= 0) {
            drawable.setBounds(0, 0, Math.max(w, 0), Math.max(h, 0));
        } else {
            // Width follows the aspect ratio with integer division. For example, a 48×32 icon at
            // line height 16 gets 48·16/32 = 24, so 24×16.
            drawable.setBounds(0, 0, w * size / h, size);
        }
        return drawable;
    }
}
