/*
 * Binds FilterAppBean entries to rows of a selectable filter list. getView reuses recycled rows
 * through a ViewHolder kept in the view tag. It then sets the dividers, the label and the checked
 * styling from the entry. The language value is read once in the constructor, so it stays fixed
 * for the adapter's life.
 */
package com.example.lanct_unicom_health.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.bean.FilterAppBean;
import com.example.lanct_unicom_health.util.LocalManageUtil;

import java.util.List;

public class AppSessionFilterAdapter extends BaseAdapter {

    private List<FilterAppBean> datas;
    private Context context;
    private int currentLanguage;

    public AppSessionFilterAdapter(Context context, List<FilterAppBean> datas) {
        this.context = context;
        this.datas = datas;
        currentLanguage = LocalManageUtil.getRealdisplayLanguageStr(context);

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterAppBean bean = datas.get(position);
        ViewHolder holder;
        if(convertView == null) {
            convertView = View.inflate(context, R.layout.app_session_filter_item, null);
            holder = new ViewHolder();
            holder.filterName = convertView.findViewById(R.id.filter_name);
            holder.iv_checkmark_icon =  convertView.findViewById(R.id.iv_checkmark_icon);
            holder.topLine = convertView.findViewById(R.id.top_divider_line);
            holder.bottomLine = convertView.findViewById(R.id.bottom_divider_line);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the last row shows the bottom divider. With 3 entries, positions 0 and 1 show just
        // the top line and position 2 shows both. Each branch sets both lines because a recycled
        // row keeps its earlier visibility.
        if (position == getCount() - 1)
        {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
        }
        String appname = bean.getAppname();
        // For any language value other than 1, a non-empty getAppenname() replaces getAppname();
        // when it is empty, getAppname() stays.
        if (currentLanguage != 1 && !TextUtils.isEmpty(bean.getAppenname())){
            appname = bean.getAppenname();
        }
        // Setting empty text explicitly keeps a recycled row from showing the previous entry's
        // label.
        if(!TextUtils.isEmpty(appname)){
            holder.filterName.setText(appname);
        }else {
            holder.filterName.setText("");
        }
        // Both branches set the icon and the colour, so a recycled row is fully reset from the
        // current entry.
        if (bean.isChecked()) {
            holder.iv_checkmark_icon.setVisibility(View.VISIBLE);
            holder.filterName.setTextColor(context.getResources().getColor(R.color.color_00cecc));
        } else {
            holder.iv_checkmark_icon.setVisibility(View.GONE);
            holder.filterName.setTextColor(context.getResources().getColor(R.color.color_242424));
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView filterName;

        ImageView iv_checkmark_icon;

        View topLine;
        View bottomLine;
    }
}
