/*
 * Binds contact rows into the item_contact layout, showing each contact's name, spaced phone
 * number, avatar and a nested horizontal list of roles. Each bind builds a fresh FlexAdapter for
 * the row's inner RecyclerView. A touch listener marks the row as selected while a finger is down.
 */
package com.example.lanct_unicom_health.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.widget.roundImage.RoundedImageView;
import com.example.lib_network.bean.ContactBean;

public class ContactAdapter extends BaseQuickAdapter<ContactBean, BaseViewHolder> {
    public ContactAdapter() {
        super(R.layout.item_contact);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactBean item) {
        // The inner list is set up again on every bind because rows are recycled, so it must
        // always show the roles of the current item.
        RecyclerView rv = (RecyclerView) helper.getView(R.id.fl_content);
        rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL,false));
        FlexAdapter adapter = new FlexAdapter();
        rv.setAdapter(adapter);
        adapter.setNewData(item.getUser_role_list());
        helper.setText(R.id.tvName,item.getName())
                .setText(R.id.tvMobile,item.getPhone());
        // The raw number is set first; only an 11-character phone is then replaced with a spaced
        // form.
        String phone = item.getPhone();
        if(phone!=null&&phone.length()==11){
            StringBuilder sb = new StringBuilder(phone);
            // Inserting at 6 before 3 keeps the second index valid: "13812345678" becomes "138123
            // 45678", then "138 123 45678". Inserting at 3 first would shift the later position by
            // one.
            sb.insert(6," ").insert(3," ");
            helper.setText(R.id.tvMobile,sb);
        }
        RoundedImageView avatar = helper.getView(R.id.imgIcon);
        Glide.with(mContext).load(item.getPhoto()).into(avatar);
        // Returning true consumes every touch event, so the row keeps getting the rest of the
        // gesture. Cancel is handled like up so the selected state clears when a scroll takes
        // over.
        helper.itemView.setOnTouchListener(new View.OnTouchListener() {
            //0 ---  down  1---up  2---move
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        v.setSelected(true);
                        break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                        v.setSelected(false);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }
}
