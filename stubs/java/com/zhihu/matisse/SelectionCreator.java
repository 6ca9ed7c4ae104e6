// Stand-in for Matisse 0.5: the builder chain after Matisse.from(..).choose(..). The gallery is
// the device's picker: forResult starts an ACTION_GET_CONTENT intent for the chosen image types,
// allowing several picks when maxSelectable > 1. The other settings (capture, filters, grid,
// orientation, theme, engine) shape the library's own gallery screen and are accepted as given.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

public final class SelectionCreator {

    private final Matisse mMatisse;
    private int mMaxSelectable = 1;

    SelectionCreator(Matisse matisse) {
        mMatisse = matisse;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        // No range check here, where Matisse throws IllegalArgumentException below one; 0 just
        // makes forResult allow a single pick, since 0 > 1 is false.
        mMaxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator theme(int themeId) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxSelectable > 1);
        mMatisse.startForResult(intent, requestCode);
    }
}
