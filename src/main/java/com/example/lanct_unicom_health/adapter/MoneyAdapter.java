/*
 * Binds one editable row of a money list, with a name field, a price field and a delete icon, from
 * a MoneyBean. The rows talk to the screen only through EventBus: edits post "Name" or
 * "Calculate", and a delete tap posts "Delete_" plus the row index. Text watchers are attached
 * only while a field has focus, so the text that convert sets itself posts nothing. The bean's
 * position is stamped on each bind, so it tracks where the row was last bound.
 */
package com.example.lanct_unicom_health.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.MoneyBean;

import org.greenrobot.eventbus.EventBus;

public class MoneyAdapter extends BaseQuickAdapter<MoneyBean,BaseViewHolder> {
    public MoneyAdapter() {
        super(R.layout.item_money);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyBean item) {
        EditText etPrice = helper.getView(R.id.etPrice);
        EditText etName = helper.getView(R.id.etName);
        // The position is stored on the bean and also captured by the delete listener below, so
        // both hold the index from this bind.
        int position = helper.getAdapterPosition();
        item.setPosition(position);
        // The watcher posts only the "Name" marker and carries no text or position, so a
        // subscriber cannot tell from the event which row changed.
        TextWatcher textWatcherName = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                EventBus.getDefault().post("Name");
            }
        };
        // Because the watcher is added on focus gain and removed on focus loss, setText calls made
        // while the field is unfocused, such as the refill at the end of convert, post no event.
        // setOnFocusChangeListener replaces any listener left from an earlier bind of this view.
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etName.addTextChangedListener(textWatcherName);
                }else {
                    etName.removeTextChangedListener(textWatcherName);
                }
            }
        });
        // Price edits made while the field is focused post "Calculate", again with no payload.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                EventBus.getDefault().post("Calculate");
            }
        };
        etPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etPrice.addTextChangedListener(textWatcher);
                }else {
                    etPrice.removeTextChangedListener(textWatcher);
                }
            }
        });
        ImageView ivDelete = helper.getView(R.id.tvDelete);
        // The delete icon is hidden when the list holds a single row, so the last row offers no
        // delete. With 2 rows, both rows show the icon.
        if (getData().size() == 1) {
            ivDelete.setVisibility(View.GONE);
        }else {
            ivDelete.setVisibility(View.VISIBLE);
        }
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a row bound at position 2 this posts "Delete_2"; the index follows the
                // underscore.
                EventBus.getDefault().post("Delete_"+position);
            }
        });
        // Both fields are always written, empty when the value is absent, because the holder is
        // reused and would otherwise keep another row's text.
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.etName,item.getName());
        }else {
            helper.setText(R.id.etName,"");
        }
        // A price of 0 counts as unset and leaves the field empty instead of showing a zero.
        if (item.getPrice() != 0) {
            helper.setText(R.id.etPrice,String.valueOf(item.getPrice()));
        }else {
            helper.setText(R.id.etPrice,"");
        }
    }
}
