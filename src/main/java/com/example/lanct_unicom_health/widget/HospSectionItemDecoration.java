package com.example.lanct_unicom_health.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.bean.HosptionData;

import java.util.List;

/**
 * Letter headers over the hospital list: a grey band with the section (HosptionData.getSection())
 * above the first row of each section. The list is read on every draw, so it may change after
 * the decoration is made; rows beyond it get no header.
 */
public class HospSectionItemDecoration extends RecyclerView.ItemDecoration {

    private final List<HosptionData> mData;
    private final int mTextLeft;
    private final int mHeaderHeight;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param paddingLeft extra left inset of the header text, in pixels
     */
    public HospSectionItemDecoration(Context context, List<HosptionData> data, int paddingLeft) {
        mData = data;
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (28 * density);
        mTextLeft = (int) (16 * density) + paddingLeft;
        mBgPaint.setColor(Color.parseColor("#F5F5F5"));
        mTextPaint.setColor(Color.parseColor("#999999"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, isSectionStart(position) ? mHeaderHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isSectionStart(position)) {
                continue;
            }
            int bottom = child.getTop();
            int top = bottom - mHeaderHeight;
            c.drawRect(left, top, right, bottom, mBgPaint);
            float baseline = top + (mHeaderHeight - fm.bottom - fm.top) / 2f;
            c.drawText(section(position), left + mTextLeft, baseline, mTextPaint);
        }
    }

    private boolean isSectionStart(int position) {
        if (position < 0 || position >= mData.size()) {
            return false;
        }
        String section = section(position);
        if (TextUtils.isEmpty(section)) {
            return false;
        }
        return position == 0 || !section.equals(section(position - 1));
    }

    private String section(int position) {
        String section = mData.get(position).getSection();
        return section == null ? "" : section;
    }
}
