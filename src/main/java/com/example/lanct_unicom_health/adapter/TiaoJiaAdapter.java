/*
 * Binds each price-adjustment approval record to a card that holds its own nested list.
 * Label/value rows are built in a fixed order: application time, applicant, adjustment type,
 * prices before and after, reason, optional start and end times, approver, opinion, approval time
 * and remark. The rows are then handed to a fresh inner adapter. The adjustment-type text on every
 * card comes from setType, which should run before cards are bound.
 */
package com.example.lanct_unicom_health.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.bean.ListDataBean;
import com.example.lib_network.bean.TiaoJiaApprovalBean;

import java.util.ArrayList;
import java.util.List;

public class TiaoJiaAdapter extends BaseQuickAdapter<TiaoJiaApprovalBean.Data,BaseViewHolder> {

    /**
     * Text shown in every card's adjustment-type row. It stays null until setType runs.
     */
    private String type;
    public TiaoJiaAdapter() {
        super(R.layout.item_tiaojia);

    }

    public void setType(String s){
        type = s;
    }

    @Override
    protected void convert(BaseViewHolder helper, TiaoJiaApprovalBean.Data item) {
        helper.setText(com.example.lanct_unicom_health.service.R.id.tvInfo,"调价记录 ");

        // A new layout manager and inner adapter are created on every bind. A recycled card
        // therefore gets a fresh inner list for its current record.
        RecyclerView rvData = helper.getView(R.id.rvData);
        rvData.setLayoutManager(new LinearLayoutManager(mContext));
        ListDataAdapter mAdapter = new ListDataAdapter();
        rvData.setAdapter(mAdapter);

        List<ListDataBean> data = new ArrayList<>();

        data.add(new ListDataBean("申请时间",item.getCreateTime()));
        data.add(new ListDataBean("申请人",item.getCreateName()));
        data.add(new ListDataBean("调价类型",type));

        // A before-type of 1 shows a single uniform price, skipped when empty. Otherwise per-store
        // prices are listed, and only when the before-type is 0.
        if(item.getAdjustBeforeType()==1){
            if(!TextUtils.isEmpty(item.getAdjustBeforeUniformedPrice())){
                data.add(new ListDataBean("调整前销售\n价格","¥"+item.getAdjustBeforeUniformedPrice()));
            }
        }else{
            if(item.getAdjustBeforeType() == 0){
                if(item.getAdjustBeforeCustomizedPrice()!=null){
                    String dd = "";

                    // Each store is joined as name, colon and ¥price, with a newline between
                    // entries and none after the last. Stores A at 10 and B at 12 give
                    // "A：¥10\nB：¥12". An empty list still adds the row, with empty text.
                    for(int i = 0;i < item.getAdjustBeforeCustomizedPrice().size();i++){
                        if(i != item.getAdjustBeforeCustomizedPrice().size() -1){
                            dd += item.getAdjustBeforeCustomizedPrice().get(i).getDrugstoreName() +"：¥"+item.getAdjustBeforeCustomizedPrice().get(i).getCustomPrice()+"\n";
                        }else {
                            dd += item.getAdjustBeforeCustomizedPrice().get(i).getDrugstoreName() +"：¥"+item.getAdjustBeforeCustomizedPrice().get(i).getCustomPrice();
                        }
                    }

                    data.add(new ListDataBean("调整前销售\n价格",dd));
                }

            }
        }

        // Type 1 shows one uniform price and type 0 lists the per-store prices. Any other type
        // adds no row for the new price.
        if(item.getAdjustType()==1){
            data.add(new ListDataBean("调整后销售\n价格","¥"+item.getUniformPrice()));
        }else{
            if(item.getAdjustType() == 0){
                if(item.getCustomPriceDTO()!=null){
                    String dd = "";

                    for(int i = 0;i < item.getCustomPriceDTO().size();i++){
                        if(i != item.getCustomPriceDTO().size() -1){
                            dd += item.getCustomPriceDTO().get(i).getDrugstoreName() +"：¥"+item.getCustomPriceDTO().get(i).getCustomPrice()+"\n";
                        }else {
                            dd += item.getCustomPriceDTO().get(i).getDrugstoreName() +"：¥"+item.getCustomPriceDTO().get(i).getCustomPrice();
                        }
                    }

                    data.add(new ListDataBean("调整后销售\n价格",dd));
                }

            }
        }

        data.add(new ListDataBean("申请原因",item.getPriceRemark()));
        // The start and end time rows are added only when their text is non-empty.
        if(!TextUtils.isEmpty(item.getStartTime())){
            data.add(new ListDataBean("开始时间",item.getStartTime()));
        }

        if(!TextUtils.isEmpty(item.getEndTime())){
            data.add(new ListDataBean("结束时间",item.getEndTime()));
        }

        data.add(new ListDataBean("审批人",item.getCheckName()));

        // Statuses 0, -10 and 99 become pending, rejected and approved. Any other status adds no
        // opinion row, so the approval time follows the approver directly.
        switch (item.getStatus()){
            case 0:
                data.add(new ListDataBean("审批意见","待审核"));
                break;
            case -10:
                data.add(new ListDataBean("审批意见","审核拒绝"));
                break;
            case 99:
                data.add(new ListDataBean("审批意见","审核通过"));
                break;
        }

        data.add(new ListDataBean("审批时间",item.getCheckTime()));
        data.add(new ListDataBean("备注",item.getRemarkWithdraw()));

        // setNewData replaces the inner adapter's rows and refreshes the nested list.
        mAdapter.setNewData(data);
    }
}
