/*
 * Builds the workbench cards. Each resume and each pull-to-refresh fetch the home counts for the
 * store saved under SP_DRUGSTORE_ID. menus then combines those counts with the permission list
 * stored as JSON under SP_MENU, giving one MenuBean for each recognised permission, in stored
 * order. Cards change only on success. A failure shows the message and leaves the current cards in
 * place.
 */
package com.example.lanct_unicom_health.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.MenuAdapter;
import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.Network;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.HomeData;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.bean.MenuBean;
import com.example.lib_network.bean.ServiceLoginBean;
import com.example.lib_network.util.SPUtils;
import com.example.lib_network.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Workbench tab: one card per permission in SP_MENU, each with the three counts of its list
 * from the store's home statistics; its title bar starts the scanner.
 */
public class HomeFragment extends BaseFragment {

    private MenuAdapter menuAdapter;
    private SmartRefreshLayout srlRefresh;

    @Override
    public int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        RecyclerView rvMenu = view.findViewById(R.id.rvMenu);
        srlRefresh = view.findViewById(R.id.srl_refresh);
        menuAdapter = new MenuAdapter();
        rvMenu.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvMenu.setAdapter(menuAdapter);
        // The whole workbench arrives in one response, so load-more is turned off.
        srlRefresh.setEnableLoadmore(false);
        srlRefresh.setOnRefreshListener(layout -> getData());
        // MainActivity.onActivityResult opens the scanned text (request 100, "codedContent").
        view.findViewById(R.id.tvScan).setOnClickListener(v ->
                requireActivity().startActivityForResult(new Intent(requireContext(), CaptureActivity.class), 100));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on resume means the counts update after returning from any screen.
        getData();
    }

    private void getData() {
        // The store id is read on every call, so a change to the saved store is reflected on the
        // next fetch.
        Network.getInstance()
                .getCustomerAppHomeData("https://service.example/api/statistic/home/count?drugstore_id=" + SPUtils.getString("SP_DRUGSTORE_ID"))
                .compose(RxSchedulersUtils.<HttpResult<HomeData>>io_main())
                .subscribe(new HttpResultSubscriber<HomeData>() {
                    @Override
                    public void success(HttpResult<HomeData> result) {
                        srlRefresh.finishRefresh();
                        // A response without data yields an empty list, which removes every card.
                        menuAdapter.setNewData(menus(result.getData()));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        srlRefresh.finishRefresh();
                        // The cards from the last successful fetch stay on screen.
                        ToastUtil.showCenterToast(msg);
                    }
                });
    }

    /** The cards of the user's permissions, in their order, with the counts each card shows. */
    private List<MenuBean> menus(HomeData data) {
        List<MenuBean> menus = new ArrayList<>();
        String menu = SPUtils.getString("SP_MENU");
        // With no saved permissions or no counts, no cards are built.
        if (TextUtils.isEmpty(menu) || data == null) {
            return menus;
        }
        // The permission JSON is parsed again on every fetch, so a newly saved list is used the
        // next time counts arrive.
        List<ServiceLoginBean.Permission> permissions = new Gson().fromJson(menu, new TypeToken<List<ServiceLoginBean.Permission>>() {
        }.getType());
        for (ServiceLoginBean.Permission permission : permissions) {
            int[] num;
            switch (permission.getCode()) {
                case "STORE-APPROVAL":
                    num = new int[]{data.getPrescription_not_approval(), data.getPrescription_approval_fail(), data.getPrescription_approval_success()};
                    break;
                case "STORE-DEPLOY":
                    num = new int[]{data.getPrescription_not_deploy(), data.getPrescription_deploy_fail(), data.getPrescription_deploy_success()};
                    break;
                case "STORE-CHECK":
                    num = new int[]{data.getPrescription_not_check(), data.getPrescription_check_fail(), data.getPrescription_check_success()};
                    break;
                case "STORE-DISPENSING":
                    // Dispensing and audit confirmation have only two counts, so the third slot is
                    // 0.
                    num = new int[]{data.getUn_dispense(), data.getDispensed(), 0};
                    break;
                case "STORE-AUDIT-CONFIRM":
                    num = new int[]{data.getAuto_audit_un_confirm(), data.getAuto_audit_confirmed(), 0};
                    break;
                case "VIP-APPLY":
                    num = new int[]{data.getNeed_create_count(), data.getCreating_count(), data.getApply_cancel_count()};
                    break;
                case "VIP-APPROVAL":
                    num = new int[]{data.getNeed_audit_count(), data.getAudit_fail_count(), data.getAudit_success_count()};
                    break;
                // The editable and read-only order permissions show the same three counts.
                case "VIP-ORDER":
                case "VIP-ORDER-READONLY":
                    num = new int[]{data.getOrder_audit_fail(), data.getOrder_need_pay_count(), data.getOrder_medical_count()};
                    break;
                case "STORE-INQUIRY-QUERY":
                    num = new int[]{data.getInquiry_un_clinical(), data.getInquiry_clinicaling(), data.getInquiry_added_prescription()};
                    break;
                case "STORE-PRESCRIPTION-QUERY":
                    num = new int[]{data.getPrescription_finish(), data.getPrescription_fail(), data.getPrescription_cancel()};
                    break;
                case "UNBIND-APPLY":
                    num = new int[]{data.getUnbind_not_approval(), data.getUnbind_audit_fail(), data.getUnbind_approval_success()};
                    break;
                default:
                    // A code not listed above produces no card.
                    continue;
            }
            // The counts keep the order of the case that chose them. For example, STORE-APPROVAL
            // gives not approved, failed, then succeeded.
            menus.add(new MenuBean(permission.getCode(), num[0], num[1], num[2]));
        }
        return menus;
    }
}
