/*
 * A vertical index bar that stacks a list of strings in equal-height slots and turns a touch's
 * vertical position into one of those entries. setData swaps the entries and asks for a new
 * layout. onMeasure sizes the bar for wrap_content from the largest text bounds. onSizeChanged
 * computes the slot height and top offset that both onDraw and onTouchEvent use, so drawing and
 * hit testing share one geometry. Touches report the entry to the listener and show its first
 * character in the optional TextView.
 */
package com.example.lanct_unicom_health.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.lib_network.util.DeviceUtil;

import java.util.List;

public class SideBar extends View {

    //侧边字体大小
    private int TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
    //侧边字体颜色
    private int TEXT_COLOR = Color.GRAY;
    //背景颜色
    private int BG_COLOR = Color.TRANSPARENT;
    //按压时的背景颜色
    private int TOUCH_BG_COLOR = Color.TRANSPARENT;

    //索引的数据
    private String[] INDEX_ARRAY = new String[]{"U", "V", "W", "X", "Y", "Z", "#"};

    private float mWidth;
    private float mHeight;
    private float mMarginTop;
    private OnSideBarTouchListener mSideBarTouchListener;
    private TextView textView;
    private List<String> mGroups;
    private TextPaint mTextPaint;
    private Context mContext;
    private int mLastPos = -1; //当前选中的索引

    //最大边界
    private int maxWidth, maxHeight;


    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        mTextPaint = new TextPaint();
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextSize(TEXT_SIZE);
        mTextPaint.setAntiAlias(true);
        setBackgroundColor(BG_COLOR);
    }


    public void setData(List<String> list) {
        setVisibility(View.VISIBLE);
        // INDEX_ARRAY is only ever replaced by a non-empty array, so the divisions by its length
        // in onSizeChanged never see zero; an empty or null list just hides the bar and keeps the
        // old entries.
        if(list == null || list.size() == 0){
            setVisibility(View.GONE);
        }else{
            //重置布局
            INDEX_ARRAY = list.toArray(new String[]{});
            // Remeasuring lets a wrap_content bar grow or shrink to the new entry count.
            requestLayout();
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        // Each entry gets an equal share of the height, e.g. h = 700 with seven entries gives
        // slots of 100.
        mHeight = (1.0f * h) / INDEX_ARRAY.length;
        // Since mHeight times the count equals h, this is zero up to float rounding, so mMarginTop
        // is in effect 3.
        float topMargin = (h - INDEX_ARRAY.length * mHeight) / 2;
        mMarginTop = 3 + topMargin;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        //wrap_content
        if (heightMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.AT_MOST) {
            // maxWidth and maxHeight are never reset, so they only grow across measures, even
            // after setData supplies shorter strings.
            getMaxTextSize();
            if (heightMode == MeasureSpec.AT_MOST) {
                // Each slot is the tallest glyph box plus padding, e.g. maxHeight 20 and padding
                // 10 with seven entries give 210.
                heightSize = (maxHeight + DeviceUtil.dp2px(mContext, 5)) * INDEX_ARRAY.length;
            }

            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = maxWidth + DeviceUtil.dp2px(mContext, 5);
            }
        }
        // In EXACTLY or UNSPECIFIED modes the spec sizes pass through unchanged.
        setMeasuredDimension(widthSize, heightSize);
    }

    //获取文字的最大的宽高
    private void getMaxTextSize() {
        for (String item :
                INDEX_ARRAY) {
            // Width uses the advance from measureText, while height uses tight glyph bounds.
            maxWidth = (int) Math.max(maxWidth, mTextPaint.measureText(item));
            maxHeight = Math.max(maxHeight, getTextHeight(mTextPaint, item));
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < INDEX_ARRAY.length; i++) {
            String item = INDEX_ARRAY[i];
            // Centred horizontally with the tight bounds width.
            float x = (mWidth - getTextWidth(mTextPaint, item)) / 2;
            // The baseline sits half a glyph height below the slot middle, e.g. mMarginTop 3, i =
            // 2, slot 100, glyph 20 gives 3 + 200 + 60 = 263.
            float y = mMarginTop + i * mHeight + (mHeight + getTextHeight(mTextPaint, item)) / 2;
            canvas.drawText(item, x, y, mTextPaint);
        }
    }

    //获取字符串文本的高度
    public int getTextHeight(TextPaint textPaint, String value) {
        Rect rect = new Rect();
        textPaint.getTextBounds(value, 0, value.length(), rect);
        return rect.height();
    }

    public int getTextWidth(TextPaint textPaint, String value) {
        Rect rect = new Rect();
        textPaint.getTextBounds(value, 0, value.length(), rect);
        return rect.width();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The same geometry maps y back to a slot, e.g. y = 263 gives 2.6, truncated to 2;
                // a y just above mMarginTop truncates to 0 as well.
                int currentValue = (int) ((event.getY() - mMarginTop) / mHeight);

                // Touches outside the slots report nothing, but the bubble stays as it was.
                if (currentValue >= 0 && currentValue < INDEX_ARRAY.length) {
                    if (textView != null) {
                        textView.setVisibility(View.VISIBLE); //显示
                        textView.setText(INDEX_ARRAY[currentValue].substring(0, 1));
                    }
                    if (mSideBarTouchListener != null)
                        mSideBarTouchListener.onTouch(INDEX_ARRAY[currentValue], currentValue);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (textView != null)
                    textView.setVisibility(View.GONE); //隐藏
                break;
        }

        // Returning true for ACTION_DOWN keeps the later MOVE and UP events coming to this view.
        return true;
    }


    public void setOnSideBarTouchListener(OnSideBarTouchListener listener) {
        mSideBarTouchListener = listener;
    }


    public void setSelectedIndexTextView(TextView textView) {
        this.textView = textView;
    }


    /**
     * onTouch fires on each DOWN and each in-range MOVE, so the same position can be reported many
     * times in a row.
     */
    public interface OnSideBarTouchListener {
        void onTouch(String item, int position);
    }


}
