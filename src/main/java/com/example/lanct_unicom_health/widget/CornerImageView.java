/*
 * An ImageView that draws its content clipped to a rounded rectangle. init works out a radius of
 * 2dp and allocates the path. Each measure pass rebuilds the path to the measured size, and onDraw
 * applies it as a clip before the image is drawn.
 */
package com.example.lanct_unicom_health.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CornerImageView extends androidx.appcompat.widget.AppCompatImageView {
    private RectF mRectF;
    private float mRadius;
    private Path mRoundedRectPath;

    public CornerImageView(Context context) {
        super(context);
        init(context);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Converts 2dp to pixels, so a density of 3.0 gives a 6px corner radius.
        mRadius = 2 * context.getResources().getDisplayMetrics().density;
        //圆角矩形路径
        mRoundedRectPath = new Path();
        mRectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is set by super.onMeasure, so the clip follows the current measure pass.
        mRectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // The path is reset first so that repeated measure passes do not stack rounded rectangles
        // into one path.
        mRoundedRectPath.reset();
        mRoundedRectPath.addRoundRect(mRectF, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip has to come before super.onDraw so the drawable is painted inside the rounded
        // path; the background is painted earlier, in draw(), so it is not clipped.
        canvas.clipPath(mRoundedRectPath);
        super.onDraw(canvas);
    }
}
