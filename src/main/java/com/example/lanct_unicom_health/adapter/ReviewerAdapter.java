/*
 * Shows reviewers with name and company, highlights the selected ones and hides the divider under
 * the last entry. The list must be supplied through setDataList, which keeps it for the last-row
 * check and also hands it to the adapter.
 */
package com.example.lanct_unicom_health.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.ReviewerSeq;

import java.util.List;

public class ReviewerAdapter extends BaseQuickAdapter<ReviewerSeq, BaseViewHolder> {

    /**
     * Same list instance that is given to setNewData. Convert reads its last element, so it must
     * be set and non-empty before any row binds.
     */
    private List<ReviewerSeq> dataList;

    public ReviewerAdapter(){
        super(R.layout.item_person);
    }

    public void setDataList(List<ReviewerSeq> list){
        this.dataList = list;
        setNewData(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReviewerSeq item) {
        TextView tvName = (TextView)helper.getView(R.id.tvName);
        TextView tvHospital = (TextView)helper.getView(R.id.tvHospital);
        ImageView imgSelect = (ImageView)helper.getView(R.id.imgSelect);

        tvName.setText(item.getName());
        tvHospital.setText(item.getCompany());
        // Selected rows show the check image and tint both texts. Unselected rows use INVISIBLE,
        // so the image keeps its space in the row.
        if (item.isSelect()){
            imgSelect.setVisibility(View.VISIBLE);
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_00cecc));
            tvHospital.setTextColor(mContext.getResources().getColor(R.color.color_00cecc));
        }else {
            imgSelect.setVisibility(View.INVISIBLE);
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_242424));
            tvHospital.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
        //处理底部分割线
        if (TextUtils.equals(item.getAcc_id(),dataList.get(dataList.size() - 1).getAcc_id())){  //判断是否为最后一条的分割线
           helper.setGone(R.id.divider,false);
        }else {
          helper.setGone(R.id.divider,true);
        }

    }
}
