package com.example.lanct_unicom_health.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom sheet for picking a person (contact or auditor): a title (tvTitle) with a close button
 * (imgClose), and a list (rvData) inside a pull-to-refresh layout (srl_refresh) with an empty
 * view (ev_empty) over it. The caller fills and wires all of them.
 */
public class PersonPopWindow extends BasePopupWindow {

    public PersonPopWindow(Context context) {
        super(context);
        setContentView(createContent(context));
        setPopupGravity(Gravity.BOTTOM);
    }

    private View createContent(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        float radius = dp(context, 12);
        bg.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        root.setBackground(bg);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout header = new FrameLayout(context);
        TextView title = new TextView(context);
        title.setId(R.id.tvTitle);
        title.setTextColor(Color.parseColor("#242424"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        header.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ImageView close = new ImageView(context);
        close.setId(R.id.imgClose);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        int pad = dp(context, 12);
        close.setPadding(pad, pad, pad, pad);
        header.addView(close, new FrameLayout.LayoutParams(dp(context, 48), dp(context, 48),
                Gravity.END | Gravity.CENTER_VERTICAL));
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 52)));

        FrameLayout body = new FrameLayout(context);
        SmartRefreshLayout refresh = new SmartRefreshLayout(context);
        refresh.setId(R.id.srl_refresh);
        RecyclerView list = new RecyclerView(context);
        list.setId(R.id.rvData);
        refresh.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        body.addView(refresh, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        EmptyView empty = new EmptyView(context);
        empty.setId(R.id.ev_empty);
        body.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The list takes about half the screen height.
        int bodyHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bodyHeight));
        return root;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
