/*
 * A compound LinearLayout that inflates comm_price_layout as a single child and shows a price
 * given as a small string and a large string. Only the two constructors that take an AttributeSet
 * call initView, which finds the TextViews used by setPrice. setPrice writes both strings and
 * shows the left currency unit only when the small part has text.
 */
package com.example.lanct_unicom_health.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lanct_unicom_health.R;

public class CommonPriceLayoutView extends LinearLayout {
    public CommonPriceLayoutView(Context context) {
        super(context);
    }
    private TextView tv_money_unit_left, tv_price_symbol, tv_small_price, tv_lager_price;

    private Typeface typeFace;

    public CommonPriceLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonPriceLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.ttf");
        // The layout is inflated with a null root and then added through addView, so its root gets
        // default LinearLayout parameters rather than the ones in its XML.
        View view = View.inflate(context, R.layout.comm_price_layout, null);
        tv_small_price = view.findViewById(R.id.tv_small_price);
        tv_lager_price = view.findViewById(R.id.tv_lager_price);
        tv_money_unit_left = view.findViewById(R.id.tv_money_unit_left);
        addView(view);
    }

    public void setPrice(String smallPrice, String largePrice) {
        tv_small_price.setText(smallPrice);
        tv_lager_price.setText(largePrice);
        // TextUtils.isEmpty treats null and "" alike, so setPrice(null, "99") hides the unit,
        // while setPrice("0.50", "99") shows it.
        if (TextUtils.isEmpty(smallPrice)) {
            tv_money_unit_left.setVisibility(GONE);
        } else {
            tv_money_unit_left.setVisibility(VISIBLE);
        }
    }
}
