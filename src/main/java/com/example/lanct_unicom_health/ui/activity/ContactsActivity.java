/*
 * Shows the user's contact list: onCreate attaches a ContactAdapter to the recycler view, then
 * loadData fetches the list once from the network and hands it to the adapter.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.ContactAdapter;
import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.Network;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.ContactBean;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.ui.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

/**
 * 我的 通讯录
 */
public class ContactsActivity extends BaseActivity {

    private ContactAdapter contactAdapter;
    private RecyclerView rvContacts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        rvContacts = findViewById(R.id.rvContacts);
        rvContacts.setLayoutManager(new LinearLayoutManager(this));
        contactAdapter = new ContactAdapter();
        rvContacts.setAdapter(contactAdapter);
        // The adapter is attached before loading, so the result always has a target.
        loadData();
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A progress dialog covers the request and is hidden on both success and error; an error
     * leaves the list as it was.
     */
    private void loadData() {
        showProgressDialog();
        Network.getInstance().getAddressBookList("https://medical-service.example/api/user/getAddressBookList")
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<List<ContactBean>>() {
                    @Override
                    public void success(HttpResult<List<ContactBean>> result) {
                        // A null data payload keeps the current list but still closes the dialog.
                        if (result.getData() != null) {
                        contactAdapter.setNewData(result.getData());
                        }
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        hideProgressDialog();
                    }
                });
    }

}
