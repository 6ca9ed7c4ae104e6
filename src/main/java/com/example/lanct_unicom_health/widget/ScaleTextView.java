/*
 * A text view whose top icon swaps between normal and selected drawables. initScaleTextView loads
 * the icons, sized in pixels, and must run before touches or showSelected use them. While the view
 * is unselected, a press shows the small icon. Lifting the finger shows the selected icon if it is
 * inside the view, or the normal icon if it is outside. showSelected sets the selected state, icon
 * and text colour together.
 */
package com.example.lanct_unicom_health.widget;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.lanct_unicom_health.R;

public class ScaleTextView extends androidx.appcompat.widget.AppCompatTextView {
    private Drawable mBigSelected;
    private Drawable mBigNormal;
    private int mDrawableId;
    private int mDrawableSelectedId;
    private int mSmallSize;
    private int mNormalSize;
    private Drawable mSmallNormal;

    public ScaleTextView(Context context) {
        super(context);
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //设置resId和size,一般是name_normal属性的图片资源
    public void initScaleTextView(int drawableId, int drawableSelectId) {
        //drable对应的ResId,
        this.mDrawableId = drawableId;
        this.mDrawableSelectedId = drawableSelectId;
        //最大尺寸
        mNormalSize = dipToPx(getContext(), 24);
        //最小尺寸
        mSmallSize = dipToPx(getContext(), 24);
        //最小尺寸
        mSmallNormal = getContext().getResources().getDrawable(mDrawableId);
        // setCompoundDrawables uses these explicit bounds rather than the intrinsic size, so
        // bounds must be set before the drawable is shown.
        mSmallNormal.setBounds(0, 0, mSmallSize, mSmallSize);
        //最大尺寸的选中的图标
        mBigSelected = getContext().getResources().getDrawable(mDrawableSelectedId);
        mBigSelected.setBounds(0, 0, mNormalSize, mNormalSize);
        //最大尺寸未选中的图标
        mBigNormal = getContext().getResources().getDrawable(mDrawableId);
        mBigNormal.setBounds(0, 0, mNormalSize, mNormalSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only unselected views react. Releasing inside swaps only the icon and never calls
        // setSelected, so the selected state changes only through showSelected.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isSelected()) {
                Log.d("itemtag", "onTouchEvent ACTION_DOWN");
                setCompoundDrawables(null, mSmallNormal, null, null);
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!isSelected()) {
                Log.d("itemtag", "onTouchEvent ACTION_UP 01");
                //手指抬起
                if (isInView(event)) {//在View 内
                    Log.d("itemtag", "onTouchEvent ACTION_UP 02");
                    setCompoundDrawables(null, mBigSelected, null, null);
                } else {//手指离开View
                    Log.d("itemtag", "onTouchEvent ACTION_UP 03");
                    setCompoundDrawables(null, mBigNormal, null, null);
                }
            }
        }
        // Always passes the event on, so the base click handling still runs.
        return super.onTouchEvent(event);
    }

    public static int dipToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 to round to nearest: at density 3.0, 24 dp gives 24*3+0.5 = 72.5, truncated to
        // 72 px.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int pxToDip(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The argument is divided as pixels despite its name: at density 3.0, 72 gives 72/3+0.5 =
        // 24.5, truncated to 24.
        return (int) (dipValue / scale + 0.5f);
    }

    /**
     * 返回该View的屏幕位置
     *
     * @return 屏幕位置
     */
    private static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

    /**
     * 判断手指是否在view上
     */
    private boolean isInView(MotionEvent event) {
        RectF rect = calcViewScreenLocation(this);
        // Raw coordinates are screen-relative, which matches the rectangle built from
        // getLocationOnScreen.
        if (rect.contains(event.getRawX(), event.getRawY())) {
            return true;
        }
        return false;
    }

    public void showSelected(boolean isSelected) {
        if (isSelected) {
            setCompoundDrawables(null, mBigSelected, null, null);
            // The icon is set first and the selected flag after it, so the onTouchEvent checks see
            // the new state on the next touch.
            setSelected(isSelected);
            setTextColor(getResources().getColor(R.color.color_00cecc));
        } else {
            setCompoundDrawables(null, mBigNormal, null, null);
            setSelected(isSelected);
            setTextColor(getResources().getColor(R.color.color_999999));

        }
    }
}
