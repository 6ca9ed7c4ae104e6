/*
 * Lists drugs that can be picked, each with an image, details and a count stepper whose plus and
 * minus buttons report the row position through the OnClick callback. The adapter never changes
 * counts itself. The callback owner must update the item's current count and refresh the row, and
 * convert then shows or hides the minus button and the count again.
 */
package com.example.lanct_unicom_health.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.dialog.OperateDialog;
import com.example.lib_network.bean.DrugBaseInfoBean;

public class SelectDrugAdapter extends BaseQuickAdapter<DrugBaseInfoBean.MoveBeforeBean.BeforeStorageBean.Drug, BaseViewHolder> {

    /**
     * Must be set with setOnClick before any plus or minus tap, since the click handlers call it
     * directly.
     */
    private OnClick mOnClick;
    private int newPosition = -1;
    private int index = -1;

    public SelectDrugAdapter() {
        super(R.layout.item_select_drug);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DrugBaseInfoBean.MoveBeforeBean.BeforeStorageBean.Drug item) {
        ImageView imageView = helper.getView(R.id.avatar);
        Glide.with(mContext).load(item.getDrugImageUrl()).into(imageView);
        // With a count of 0 the minus button and the count are INVISIBLE, so they keep their space
        // and the plus button does not shift.
        if (item.getCurrentCount() == 0) {
            helper.getView(R.id.imgSubtract).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tvDrugNum).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.imgSubtract).setVisibility(View.VISIBLE);
            helper.getView(R.id.tvDrugNum).setVisibility(View.VISIBLE);
        }
        ((TextView) helper.getView(R.id.tvDrugNum)).setText(String.valueOf(item.getCurrentCount()));
        helper.setText(R.id.tvName, item.getDrugName())
                .setText(R.id.tvPlanNo, "采购计划号：" + item.getPurchasePlanNo())
                .setText(R.id.tvGuiGe, "药品规格：" + item.getDrugSpecifications())
                .setText(R.id.tvPiHao, "产品批号：" + item.getProducedBatchNumber())
                .setText(R.id.tvKuCun, "药品库存：" + item.getDrugStock());
        // Listeners are reattached on every bind, replacing those from the row's earlier item. The
        // position is read at click time, so it reflects where the row is now.
        helper.getView(R.id.imgAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClick.add(helper.getAdapterPosition());
            }
        });
        helper.getView(R.id.imgSubtract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At a count of 1 the minus tap first shows a dialog asking whether to delete the
                // drug, and delete is reported from its confirm callback. Higher counts report
                // delete without asking.
                if (item.getCurrentCount() == 1) {
                    OperateDialog.buildRed((Activity) mContext, "确定要删除该药品吗？", new OperateDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(boolean confirm) {
                            mOnClick.delete(helper.getAdapterPosition());
                        }
                    });
                } else {
                    mOnClick.delete(helper.getAdapterPosition());
                }
            }
        });
    }

    public void setOnClick(OnClick onClick) {
        this.mOnClick = onClick;
    }

    /**
     * Receives adapter positions from the stepper buttons: add from the plus button and delete
     * from the minus button.
     */
    public interface OnClick {
        void add(int position);

        void delete(int position);
    }
}
