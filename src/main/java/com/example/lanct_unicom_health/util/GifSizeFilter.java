/*
 * Matisse asks the filter about each picked item. constraintTypes names GIF as the only type it
 * checks, and filter returns null to accept the item or an IncapableCause whose text is shown in a
 * dialog. The limits are fixed at construction.
 */
package com.example.lanct_unicom_health.util;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Picker filter for GIFs: refuses one that is smaller than the minimum size or larger than the
 * byte limit. Other images pass.
 */
public class GifSizeFilter extends Filter {

    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        Set<MimeType> types = new HashSet<>();
        types.add(MimeType.GIF);
        return types;
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // needFiltering compares the item's type with constraintTypes, so every non-GIF item is
        // accepted here.
        if (!needFiltering(context, item)) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the width and height are read; no pixels are decoded.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(item.getContentUri())) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Example: with limits of 320, 320 and 5 MB, a 300×400 GIF is refused for its width,
        // whatever its byte size.
        if (bounds.outWidth < mMinWidth || bounds.outHeight < mMinHeight || item.size > mMaxSize) {
            return new IncapableCause(IncapableCause.DIALOG, String.format(Locale.CHINA,
                    "GIF 图片尺寸不能小于 %d×%d 像素，大小不能超过 %dM", mMinWidth, mMinHeight, mMaxSize / (K * K)));
        }
        return null;
    }
}
