/*
 * A plain RecyclerView adapter for a pinyin-sorted hospital list. A row shows its name bold and
 * accent-colored with a check icon when the item's read flag is set, and plain otherwise. Tapping
 * a row reports its position and item to the InnerListener, then rebinds every row.
 * scrollToSection uses the layout manager given to setLayoutManager to jump to the first row with
 * a matching first letter. updateData swaps in a new list reference and refreshes everything.
 */
package com.example.lanct_unicom_health.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.bean.HosptionData;
import com.example.lanct_unicom_health.ui.activity.InnerListener;
import com.example.lib_network.cn.CNPinyin;

import java.util.List;

public class HosptionListAdapter extends RecyclerView.Adapter<HosptionListAdapter.BaseViewHolder> {

    /**
     * The list passed in is stored as is, so later changes to it show only after a notify call.
     */
    private List<CNPinyin<HosptionData>> mData;
    private Context mContext;
    /**
     * scrollToSection scrolls only when this has been set.
     */
    private LinearLayoutManager mLayoutManager;
    private InnerListener mInnerListener;

    public HosptionListAdapter(Context context, List<CNPinyin<HosptionData>> data) {
        mData = data;
        mContext = context;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public void updateData(List<CNPinyin<HosptionData>> list) {
        mData = list;
        notifyDataSetChanged();
    }

    /**
     * Example: for the argument "B" with first characters A, A, B, B, the loop stops at index 2
     * and scrolls that row to the top with offset 0.
     */
    public void scrollToSection(String stMatchItemFirstEnglishChar) {
        if (mData == null || mData.isEmpty() || TextUtils.isEmpty(stMatchItemFirstEnglishChar)) {
            return;
        }
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            // Only the first character of the argument is compared, so "Beijing" matches rows
            // filed under 'B'.
            if(!TextUtils.isEmpty(String.valueOf(mData.get(i).getFirstChar())) && TextUtils.equals(stMatchItemFirstEnglishChar.substring(0, 1), String.valueOf(mData.get(i).getFirstChar()).substring(0, 1))) {
                // Without a layout manager a match does not end the loop and nothing scrolls.
                if (mLayoutManager != null) {
                    mLayoutManager.scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_hosp_item_layout, parent, false);
        return new DefaultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof DefaultViewHolder) {
            // 数据显示相关
            final int pos = holder.getAdapterPosition();
            final CNPinyin<HosptionData> bean = mData.get(pos);
            // A null entry returns early, and the recycled row keeps its previous content.
            if (bean == null) {
                return;
            }
            DefaultViewHolder dHolder = (DefaultViewHolder) holder;
            dHolder.name.setText(bean.data.getName());
            // The read flag alone decides between the selected styling and the plain styling.
            if(bean.data.isRead()) {
                dHolder.ivSelect.setVisibility(View.VISIBLE);
                dHolder.name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                dHolder.name.setTextColor(Color.parseColor("#25B4E1"));
            } else {
                dHolder.ivSelect.setVisibility(View.INVISIBLE);
                dHolder.name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                dHolder.name.setTextColor(Color.parseColor("#666666"));
            }

            dHolder.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mInnerListener != null) {
                        mInnerListener.dismissHosp(pos, bean);
                    }
                    // Rebinding every row after the listener runs lets any read flags it changed
                    // show up at once.
                    notifyDataSetChanged();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * A shared base type, so onBindViewHolder can check for DefaultViewHolder before casting.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class DefaultViewHolder extends BaseViewHolder {
        TextView name;
        ImageView ivSelect;
        LinearLayout llRoot;
        DefaultViewHolder(View v) {
            super(v);
            // The name and root views are looked up through the service module's R class, and the
            // check icon through this app's R class.
            name = (TextView) v.findViewById(com.example.lanct_unicom_health.service.R.id.tv_name);
            ivSelect = (ImageView)v.findViewById(R.id.iv_right_select);
            llRoot = (LinearLayout)v.findViewById(com.example.lanct_unicom_health.service.R.id.ll_root);
        }
    }

    /**
     * Optional: while it is null, row taps only rebind the list.
     */
    public void setInnerListener(InnerListener listener) {
        mInnerListener = listener;
    }
}
