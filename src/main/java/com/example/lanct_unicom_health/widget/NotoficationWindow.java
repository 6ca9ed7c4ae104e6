package com.example.lanct_unicom_health.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lanct_unicom_health.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * In-app message banner at the top of the screen: the message (tvMsg) and an action link
 * (tvDeal, "查看") whose text and click the caller sets.
 */
public class NotoficationWindow extends BasePopupWindow {

    public NotoficationWindow(Context context) {
        super(context);
        setContentView(createContent(context));
        setPopupGravity(Gravity.TOP);
    }

    private View createContent(Context context) {
        int pad = dp(context, 14);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 8));
        root.setBackground(bg);
        ViewGroup.MarginLayoutParams rootParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootParams.setMargins(dp(context, 12), dp(context, 30), dp(context, 12), 0);
        root.setLayoutParams(rootParams);

        TextView msg = new TextView(context);
        msg.setId(R.id.tvMsg);
        msg.setTextColor(Color.parseColor("#242424"));
        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        msg.setMaxLines(2);
        msg.setEllipsize(TextUtils.TruncateAt.END);
        root.addView(msg, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView deal = new TextView(context);
        deal.setId(R.id.tvDeal);
        deal.setText("查看");
        deal.setTextColor(Color.parseColor("#25B4E1"));
        deal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        deal.setPadding(pad, 0, 0, 0);
        root.addView(deal, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
