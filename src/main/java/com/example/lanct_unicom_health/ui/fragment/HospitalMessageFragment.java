/*
 * Shows the hospital user's paged notice list, reloading it from the notice-list endpoint on
 * pull-to-refresh, on load-more, after a filter change, after "read all", and every five minutes
 * from a Timer. getMessage builds the request from the applied filter fields and the page index
 * and merges each page into msgs, which backs the adapter. Item taps open the screen that matches
 * each notice's processCode, mark the row read locally, and push the new unread count to the title
 * and to MainActivityForHospital. The filter popup stages its choices in the "2" fields and copies
 * them into the applied fields only on confirm.
 */
package com.example.lanct_unicom_health.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.MainActivityForHospital;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.MessageFilterAdapter;
import com.example.lanct_unicom_health.adapter.OutFilterAdapter;
import com.example.lanct_unicom_health.ui.activity.CaiGouApprovalActivity;
import com.example.lanct_unicom_health.ui.activity.HeYueYuJinActivity;
import com.example.lanct_unicom_health.ui.activity.TiaoJiaApprovalActivity;
import com.example.lanct_unicom_health.ui.activity.TiaoJiaDetailActivity;
import com.example.lanct_unicom_health.ui.activity.WebviewActivity;
import com.example.lanct_unicom_health.ui.dialog.FilterPopWindow;
import com.example.lanct_unicom_health.ui.dialog.OperateDialog;
import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.NetworkForHospital;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.FilterBean;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.bean.MessageFilterBean;
import com.example.lib_network.bean.OutFilterBean;
import com.example.lib_network.util.SPUtils;
import com.example.lib_network.util.TimeFormatUtil;
import com.example.lib_network.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * Serves as its own SmartRefreshLayout listener for refresh and load-more. The filter, paging and
 * click-position fields below are shared by the click handlers, the popup and getMessage's
 * callbacks.
 */
public class HospitalMessageFragment extends BaseFragment implements OnLoadmoreListener, OnRefreshListener {
    private SmartRefreshLayout rel_refresh;
    private RecyclerView recycle_view;
    /**
     * pageSize is sent as the page length; currentIndex is the 1-based page number, reset to 1 for
     * any full reload and raised by one for each load-more.
     */
    private int pageSize = 20;
    private int currentIndex = 1;
    private TextView tv_hint;
    private View emptyView;
    private MessageFilterAdapter messageFilterAdapter;
    /**
     * Response from the last successful page, holding the server's total and unread counts. It
     * stays null until the first page arrives, so onLoadmore checks it for null before reading the
     * total.
     */
    private MessageFilterBean messageFilterBean;
    /**
     * Every page fetched so far, in order. Positions passed to the click listeners index into this
     * list, so removing an entry shifts every later position.
     */
    private List<MessageFilterBean.Msg> msgs = new ArrayList<>();
    private View divider;
    private TextView tvTitle;
    // 自动刷新间隔：5分钟
    private static final long delay = 1000 * 60 * 5;
    private Timer timer;
    private TimerTask task;
    /**
     * Position of the last tapped row, used by Event to update that row. It is reset to -1
     * whenever the row is removed, so a later event cannot touch the wrong entry.
     */
    private int currentClickPosition = -1;
    private FilterPopWindow filterPopWindow;
    private OutFilterAdapter outFilterAdapter;
    private List<OutFilterBean> outFilterBeanList = new ArrayList<>();
    /**
     * Applied filter codes matching the FilterBean order values in initList, where "0" means no
     * filter. getMessage sends a filter parameter only when its code is not "0".
     */
    private String messageType = "0";
    private String readStatus = "0";
    private String timeRange = "0";
    /**
     * Staging copies written while the popup is open; they reach the applied fields only when the
     * confirm button is pressed.
     */
    private String messageType2;
    private String readStatus2;
    private String timeRange2;
    /**
     * Request values derived on confirm: processCode from messageType, isRead from readStatus ("1"
     * becomes "1", "2" becomes "0"), and startTime from timeRange. startTime is fixed at confirm
     * time, so later auto-refreshes reuse the same start.
     */
    private String processCode;
    private String isRead;
    private String startTime;

    /**
     * Handles the "refresh_approval_list" string event on the main thread by setting noticeStatus
     * to 1 on the row last tapped. Other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String msg) {
        if (TextUtils.equals(msg, "refresh_approval_list")) {
            if (currentClickPosition != -1) {
                // With noticeStatus 1, a later tap on this row takes the TiaoJiaDetailActivity
                // branch instead of TiaoJiaApprovalActivity.
                msgs.get(currentClickPosition).setNoticeStatus(1);
                messageFilterAdapter.setNewData(msgs);
            }
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        initList();
        messageFilterAdapter = new MessageFilterAdapter();
        tvTitle = view.findViewById(R.id.tvTitle);
        divider = view.findViewById(R.id.divider);
        rel_refresh = view.findViewById(R.id.rel_refresh);
        recycle_view = view.findViewById(R.id.recycle_view);
        recycle_view.setLayoutManager(new LinearLayoutManager(requireContext()));
        recycle_view.setAdapter(messageFilterAdapter);
        // Inflated once with no parent and reused by getMessage on both success and failure as the
        // adapter's empty view.
        emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.data_empty, null);
        tv_hint = emptyView.findViewById(R.id.tv_hint);
        view.findViewById(R.id.llFilter).setOnClickListener(v -> {
            showPop();
        });
        view.findViewById(R.id.llTitle).setOnClickListener(v -> {
            // The dialog asks whether to mark all messages read; on confirm, readAll resets the
            // list and reloads it from page 1.
            OperateDialog.build(requireActivity(), "温馨提示", "是否要设置所有消息已读", "确定", new OperateDialog.OnConfirmListener() {
                @Override
                public void onConfirm(boolean isConfirm) {
                    readAll();
                }
            });
        });
        rel_refresh.setOnLoadmoreListener(this);
        rel_refresh.setOnRefreshListener(this);
        // Routes by processCode: pick orders open a web page, purchase plans open the purchase
        // approval screen, and contract alerts open the alert screen. Stock alerts open nothing.
        // Any other code opens price-adjust approval when noticeStatus is 0 and details otherwise.
        // Afterwards the row is marked read and the unread count is updated.
        messageFilterAdapter.setOnItemClickListener((adapter, view1, position) -> {
            boolean isUnread = false;
            currentClickPosition = position;
            // Read status is captured before setReadStatus(1) below, because it decides whether
            // the unread count drops.
            if (msgs.get(position).getReadStatus() == 0) {
                isUnread = true;
            }
            MessageFilterBean.Msg msg = msgs.get(position);
            if (TextUtils.equals(msg.getProcessCode(), "ORDER_NOTICE_PROCESS")) { //取药单
                Intent intent = new Intent(requireContext(), WebviewActivity.class);
                intent.putExtra("appName", "取药单");
                intent.putExtra(WebviewActivity.URL_PATH, msg.getBizPrams().getPickOrderUrl() + "&appclient=1");
                intent.putExtra("showLoading", false);
                startActivity(intent);
            } else if (TextUtils.equals(msg.getProcessCode(), "PURCHASE_PLAN")) { //采购申请
                CaiGouApprovalActivity.goIntent(requireActivity(), msg.getHospitalCode(), msg.getOutTradeCode(), msg.getProcessCode(), String.valueOf(msg.getId()), msg.getReadStatus() == 0, msg.getNoticeStatus() == 0);
            } else if (TextUtils.equals(msg.getProcessCode(), "ALERT_NOTICE_PROCESS")) {//库存预警
                // Stock alerts have no screen to open, so the only server-side effect of the tap
                // is posting the read status, and only for unread rows.
                if (isUnread) {
                    setUnread(String.valueOf(msg.getId()), msg.getHospitalCode());
                }
            } else if (TextUtils.equals(msg.getProcessCode(), "CONTRACT_NOTICE_PROCESS")) {//合约预警
                if (isUnread) {
                    setUnread(String.valueOf(msg.getId()), msg.getHospitalCode());
                }
                Intent intent = new Intent(requireContext(), HeYueYuJinActivity.class);
                intent.putExtra("contractCode", msg.getOutTradeCode());
                intent.putExtra("desc", msg.getBizDesc());
                intent.putExtra("noticeTime", msg.getCreateTime());
                intent.putExtra("remaindays", msg.getBizPrams().getRemaindays());
                startActivity(intent);
            } else if (msg.getNoticeStatus() == 0) {
                // 调价审批
                TiaoJiaApprovalActivity.goIntent(requireActivity(), msg.getReadStatus() == 0, msg.getHospitalCode(), String.valueOf(msg.getId()), msg.getBizCode(), msg.getOutTradeCode());
            } else {
                //调价详情
                TiaoJiaDetailActivity.goIntent(requireActivity(), msg.getReadStatus() == 0, msg.getHospitalCode(), String.valueOf(msg.getId()), msg.getBizCode(), msg.getOutTradeCode());
            }
            // Only the local counter is decremented, with no reload. For example, an unread count
            // of 3 becomes 2 and the title reads "消息(2)".
            if (isUnread) {
                messageFilterBean.setUnReadCount(messageFilterBean.getUnReadCount() - 1);
            }
            msgs.get(position).setReadStatus(1);
            // Under the unread-only filter ("2"), a row that has just been read no longer matches,
            // so it is removed. total is also lowered by one so onLoadmore's msgs.size() versus
            // total comparison stays aligned.
            if (TextUtils.equals(readStatus, "2")) {
                msgs.remove(position);
                currentClickPosition = -1;
                messageFilterAdapter.setNewData(msgs);
                if (messageFilterBean != null) {
                    messageFilterBean.setTotal(messageFilterBean.getTotal() - 1);
                }
            } else {
                messageFilterAdapter.notifyItemChanged(position);
            }
            ((MainActivityForHospital) requireActivity()).requestMessageUnreadCount(messageFilterBean.getUnReadCount());
            // A count of zero shows the bare title with no number in brackets.
            if (messageFilterBean.getUnReadCount() == 0) {
                tvTitle.setText("消息");
            } else {
                tvTitle.setText("消息(" + messageFilterBean.getUnReadCount() + ")");
            }
        });
        // Responds only to the tvHandle button and uses the same routing as a row tap, except that
        // stock and contract alerts neither navigate nor post read status. The row is still marked
        // read locally, and the counter, removal and title logic repeat the row-tap path.
        messageFilterAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            currentClickPosition = position;
            boolean isUnread = false;
            if (msgs.get(position).getReadStatus() == 0) {
                isUnread = true;
            }
            // Taps on any other child view fall through with only currentClickPosition changed.
            if (view1.getId() == R.id.tvHandle) {
                MessageFilterBean.Msg msg = msgs.get(position);
                if (TextUtils.equals(msg.getProcessCode(), "ORDER_NOTICE_PROCESS")) { //取药单
                    Intent intent = new Intent(requireContext(), WebviewActivity.class);
                    intent.putExtra("appName", "取药单");
                    intent.putExtra(WebviewActivity.URL_PATH, msg.getBizPrams().getPickOrderUrl() + "&appclient=1");
                    intent.putExtra("showLoading", false);
                    startActivity(intent);
                } else if (TextUtils.equals(msg.getProcessCode(), "PURCHASE_PLAN")) { //采购申请
                    CaiGouApprovalActivity.goIntent(requireActivity(), msg.getHospitalCode(), msg.getOutTradeCode(), msg.getProcessCode(), String.valueOf(msg.getId()), msg.getReadStatus() == 0, msg.getNoticeStatus() == 0);
                } else if (TextUtils.equals(msg.getProcessCode(), "ALERT_NOTICE_PROCESS")) {//库存预警
                    // 无需跳转
                } else if (TextUtils.equals(msg.getProcessCode(), "CONTRACT_NOTICE_PROCESS")) {//合约预警
                    // 无需跳转
                } else if (msg.getNoticeStatus() == 0) {
                    TiaoJiaApprovalActivity.goIntent(requireActivity(), msg.getReadStatus() == 0, msg.getHospitalCode(), String.valueOf(msg.getId()), msg.getBizCode(), msg.getOutTradeCode());
                } else {
                    TiaoJiaDetailActivity.goIntent(requireActivity(), msg.getReadStatus() == 0, msg.getHospitalCode(), String.valueOf(msg.getId()), msg.getBizCode(), msg.getOutTradeCode());
                }
                // Decrements only when the row was unread beforehand, so tapping an already-read
                // row twice cannot push the count down twice.
                if (isUnread) {
                    messageFilterBean.setUnReadCount(messageFilterBean.getUnReadCount() - 1);
                }
                msgs.get(position).setReadStatus(1);
                if (TextUtils.equals(readStatus, "2")) {
                    msgs.remove(position);
                    currentClickPosition = -1;
                    messageFilterAdapter.setNewData(msgs);
                    if (messageFilterBean != null) {
                        messageFilterBean.setTotal(messageFilterBean.getTotal() - 1);
                    }
                } else {
                    messageFilterAdapter.notifyItemChanged(position);
                }
                ((MainActivityForHospital) requireActivity()).requestMessageUnreadCount(messageFilterBean.getUnReadCount());
                if (messageFilterBean.getUnReadCount() == 0) {
                    tvTitle.setText("消息");
                } else {
                    tvTitle.setText("消息(" + messageFilterBean.getUnReadCount() + ")");
                }
            }
        });
        // No explicit first fetch is made here: startTask schedules its first run with zero delay,
        // and that run calls getMessage, which hides this dialog in its callbacks.
        showProgressDialog("");
        startTask();
    }

    /**
     * Builds the three filter groups in a fixed order (message type, read status, time range);
     * showPop relies on that index order, 0 to 2, to map each group to its field. Each group's
     * first entry, order "0", is the preselected "all" choice.
     */
    private void initList() {
        List<FilterBean> filterBeans1 = new ArrayList<>();
        filterBeans1.add(new FilterBean("全部", "0", true));
        filterBeans1.add(new FilterBean("采购申请", "1", false));
        filterBeans1.add(new FilterBean("调价申请", "2", false));
        filterBeans1.add(new FilterBean("部分取药", "3", false));
        filterBeans1.add(new FilterBean("库存预警", "4", false));
        filterBeans1.add(new FilterBean("合约预警", "5", false));
        outFilterBeanList.add(new OutFilterBean("消息类型", filterBeans1));
        List<FilterBean> filterBeans2 = new ArrayList<>();
        filterBeans2.add(new FilterBean("全部", "0", true));
        filterBeans2.add(new FilterBean("已读消息", "1", false));
        filterBeans2.add(new FilterBean("未读消息", "2", false));
        outFilterBeanList.add(new OutFilterBean("阅读状态", filterBeans2));
        List<FilterBean> filterBeans3 = new ArrayList<>();
        filterBeans3.add(new FilterBean("全部", "0", true));
        filterBeans3.add(new FilterBean("最近一周", "1", false));
        filterBeans3.add(new FilterBean("最近一月", "2", false));
        filterBeans3.add(new FilterBean("最近三月", "3", false));
        filterBeans3.add(new FilterBean("最近半年", "4", false));
        filterBeans3.add(new FilterBean("最近一年", "5", false));
        outFilterBeanList.add(new OutFilterBean("时间范围", filterBeans3));
    }

    /**
     * Builds a new popup on every open, presets its selections from the applied filters, and wires
     * the reset and confirm buttons before showing it under the divider.
     */
    private void showPop() {
        // Staging values start at "0" so a group with no selection reads as "all" when confirmed.
        messageType2 = "0";
        readStatus2 = "0";
        timeRange2 = "0";
        for (OutFilterBean filterBean : outFilterBeanList) {
            for (FilterBean bean : filterBean.getFilterBean()) {
                bean.setSelect(false);
            }
        }
        // Only one option per group can match the applied code, so exactly one option per group
        // ends up selected, unless a code matches none.
        for (int i = 0; i < outFilterBeanList.size(); i++) {
            for (FilterBean bean : outFilterBeanList.get(i).getFilterBean()) {
                if (i == 0 && TextUtils.equals(messageType, bean.getOrder())) {
                    bean.setSelect(true);
                } else if (i == 1 && TextUtils.equals(readStatus, bean.getOrder())) {
                    bean.setSelect(true);
                } else if (i == 2 && TextUtils.equals(timeRange, bean.getOrder())) {
                    bean.setSelect(true);
                }
            }
        }
        // The popup shares outFilterBeanList with the adapter, so selection changes made in the
        // popup are read back directly by the confirm handler.
        filterPopWindow = new FilterPopWindow(requireContext());
        filterPopWindow.setBackground(0);
        filterPopWindow.setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        filterPopWindow.setKeyboardAdaptive(true);

        View view = filterPopWindow.getContentView();
        RecyclerView rvData = view.findViewById(R.id.rvData);
        rvData.setLayoutManager(new LinearLayoutManager(requireContext()));
        outFilterAdapter = new OutFilterAdapter();
        rvData.setAdapter(outFilterAdapter);
        outFilterAdapter.setNewData(outFilterBeanList);
        // Selects option 0 in each group and zeroes the staging values; the applied filters are
        // not touched until confirm is pressed.
        view.findViewById(R.id.tvReset).setOnClickListener(v -> {
            if (outFilterAdapter != null) {
                for (OutFilterBean filterBean : outFilterBeanList) {
                    for (FilterBean bean : filterBean.getFilterBean()) {
                        bean.setSelect(false);
                    }
                }
                for (OutFilterBean filterBean : outFilterBeanList) {
                    filterBean.getFilterBean().get(0).setSelect(true);
                }
                outFilterAdapter.setNewData(outFilterBeanList);
                messageType2 = "0";
                readStatus2 = "0";
                timeRange2 = "0";
            }
        });
        // Dismisses the popup, copies the selections into the staging fields and then the applied
        // fields, restarts at page 1, derives the request values, and reloads.
        view.findViewById(R.id.tvSure).setOnClickListener(v -> {
            filterPopWindow.dismiss();
            // The group index i picks the field. For example, selecting "未读消息" (order "2") in
            // group 1 sets readStatus2 to "2".
            for (int i = 0; i < outFilterBeanList.size(); i++) {
                for (FilterBean bean : outFilterBeanList.get(i).getFilterBean()) {
                    if (bean.isSelect()) {
                        if (i == 0) {
                            messageType2 = bean.getOrder();
                        } else if (i == 1) {
                            readStatus2 = bean.getOrder();
                        } else if (i == 2) {
                            timeRange2 = bean.getOrder();
                        }
                    }
                }
            }
            // Applied only at this point, so closing the popup without confirming leaves the
            // previous filters in force.
            messageType = messageType2;
            readStatus = readStatus2;
            timeRange = timeRange2;
            // A filter change always reloads from the first page, so msgs is cleared in
            // getMessage's success path.
            currentIndex = 1;
            // When a code is "0", no derived value is rewritten, but getMessage then skips that
            // parameter, so the stale value is never sent.
            for (int i = 0; i < outFilterBeanList.size(); i++) {
                for (FilterBean bean : outFilterBeanList.get(i).getFilterBean()) {
                    if (i == 0 && TextUtils.equals(messageType, bean.getOrder())) {
                        if (TextUtils.equals(messageType, "1")) {//采购申请
                            processCode = "PURCHASE_PLAN";
                        } else if (TextUtils.equals(messageType, "2")) {//调价申请
                            processCode = "DRUG_PLUS_ADJUST";
                        } else if (TextUtils.equals(messageType, "3")) {//部分取药
                            processCode = "ORDER_NOTICE_PROCESS";
                        } else if (TextUtils.equals(messageType, "4")) {//库存预警
                            processCode = "ALERT_NOTICE_PROCESS";
                        } else if (TextUtils.equals(messageType, "5")) {//合约预警
                            processCode = "CONTRACT_NOTICE_PROCESS";
                        }
                    } else if (i == 1 && TextUtils.equals(readStatus, bean.getOrder())) {
                        if (TextUtils.equals(readStatus, "1")) {
                            isRead = "1";
                        } else if (TextUtils.equals(readStatus, "2")) {
                            isRead = "0";
                        }
                    } else if (i == 2 && TextUtils.equals(timeRange, bean.getOrder())) {
                        long currentTime = System.currentTimeMillis();
                        // Offsets are in milliseconds counted back from now. For example, "1"
                        // subtracts 7 × 86,400,000 = 604,800,000 ms (one week), and "5" subtracts
                        // 365 days.
                        switch (timeRange) {
                            case "1":
                                // 最近一周
                                startTime = TimeFormatUtil.getNormalTime(currentTime - 1000 * 60 * 60 * 24 * 7);
                                break;
                            case "2":
                                // 最近一个月
                                startTime = TimeFormatUtil.getNormalTime(currentTime - 1000 * 60 * 60 * 24 * 30L);
                                break;
                            case "3":
                                // 最近三个月
                                startTime = TimeFormatUtil.getNormalTime(currentTime - 1000 * 60 * 60 * 24 * 90L);
                                break;
                            case "4":
                                // 最近半年
                                startTime = TimeFormatUtil.getNormalTime(currentTime - 1000 * 60 * 60 * 24 * 180L);
                                break;
                            case "5":
                                // 最近一年
                                startTime = TimeFormatUtil.getNormalTime(currentTime - 1000 * 60 * 60 * 24 * 365L);
                                break;
                        }
                    }
                }
            }
            // The dialog is dismissed in getMessage's success or error callbacks.
            showProgressDialog("");
            getMessage();
        });
        // Shown below the divider view, so the popup opens under the header row.
        filterPopWindow.setPopupGravity(Gravity.BOTTOM);
        filterPopWindow.showPopupWindow(divider);
    }

    /**
     * Posts a one-element JSON body, {"noticeIds":[id],"hospitalCode":…}, to the notice-read
     * endpoint. The success result is ignored, and the local read state is updated by the caller.
     */
    private void setUnread(String id, String hospitalCode) {
        HashMap<String, Object> hashMap = new HashMap<>();
        List<String> noticeIds = new ArrayList<>();
        noticeIds.add(id);
        // The id list has exactly one entry, so the array always holds a single notice id.
        JSONArray jsonArray = new JSONArray();
        for (String noticeId : noticeIds) {
            jsonArray.put(noticeId);
        }
        hashMap.put("noticeIds", jsonArray);
        hashMap.put("hospitalCode", hospitalCode);
        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // io_main composes the call before subscribing; errors go to the base subscriber.
        NetworkForHospital.getInstance().updateReadStatus("https://pharmacy-cloud.example/operation/process/notice/read", body).compose(RxSchedulersUtils.io_main()).subscribe(new HttpResultSubscriber() {
            @Override
            public void success(HttpResult result) {
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }
        });
    }

    /**
     * Sends an empty JSON object, "{}", to the read-all endpoint. On success it clears the adapter
     * data and reloads page 1, so the list and unread count come from the server afresh.
     */
    public void readAll() {
        HashMap<String, Object> hashMap = new HashMap<>();
        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance().readAll("https://pharmacy-cloud.example/operation/process/notice/readAll", body).compose(RxSchedulersUtils.io_main()).subscribe(new HttpResultSubscriber() {

            @Override
            public void success(HttpResult result) {
                // Resetting to page 1 makes getMessage clear msgs and rebuild it from the first
                // page.
                currentIndex = 1;
                messageFilterAdapter.getData().clear();
                getMessage();
                ToastUtil.showToast("操作成功");
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtil.showCenterToast(msg);
            }
        });
    }

    /**
     * Builds the list request from pageSize, currentIndex, the saved hospital code and the active
     * filters, sorted by createTime ascending. It is the single loader behind refresh, load-more,
     * filters, read-all and the timer.
     */
    public void getMessage() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("current", currentIndex);
        map.put("hospitalCode", SPUtils.getString("SP_HOSPITAL_CODE"));
        // Each optional parameter is keyed by its applied code but carries the derived value
        // computed when the filter was last confirmed.
        if (!TextUtils.equals(messageType, "0")) {
            map.put("processCode", processCode);
        }
        if (!TextUtils.equals(readStatus, "0")) {
            map.put("readStatus", isRead);
        }
        if (!TextUtils.equals(timeRange, "0")) {
            map.put("startTime", startTime);
            // endTime is recomputed on every request as now plus 3,600,000 ms (one hour), while
            // startTime stays at the value fixed when the filter was confirmed.
            map.put("endTime", TimeFormatUtil.getNormalTime(System.currentTimeMillis() + 1000 * 60 * 60));
        }
        // The orders parameter is an array holding one object, {"asc":true,"column":"createTime"}.
        JSONArray array = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("asc", true);
            jsonObject.put("column", "createTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(jsonObject);
        map.put("orders", array);
        JSONObject jsonObject1 = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject1.toString());
        // Both branches stop the refresh and load-more animations and hide the progress dialog.
        // The success branch does this only when data is present, so a null-data success leaves
        // them running.
        NetworkForHospital.getInstance().getMessage("https://pharmacy-cloud.example/operation/process/notice/list", body).compose(RxSchedulersUtils.io_main()).subscribe(new HttpResultSubscriber<MessageFilterBean>() {
            @Override
            public void success(HttpResult<MessageFilterBean> result) {
                hideProgressDialog();
                if (result.getData() != null) {
                    rel_refresh.finishRefresh();
                    rel_refresh.finishLoadmore();
                    messageFilterBean = result.getData();
                    // Page 1 replaces the list, and later pages append to it. The adapter is given
                    // the emptied list first, so the old rows disappear before the new ones are
                    // added.
                    if (currentIndex == 1) {
                        msgs.clear();
                        messageFilterAdapter.setNewData(msgs);
                    }
                    if (result.getData().getList() != null) {
                        msgs.addAll(result.getData().getList());
                    }
                    // Once every item is loaded, the adapter's load-more is ended. For example,
                    // with total 45 and pageSize 20, pages 1 to 3 give 20, 40 and then 45 items,
                    // so it ends after page 3.
                    if (msgs.size() == result.getData().getTotal()) {
                        messageFilterAdapter.loadMoreComplete();
                    }
                    messageFilterAdapter.setNewData(msgs);
                    // Jumps to the top only on a fresh first page with at least one item, leaving
                    // the scroll position alone during load-more.
                    if (currentIndex == 1 && msgs.size() > 0) {
                        recycle_view.scrollToPosition(0);
                    }
                    tv_hint.setText("暂无数据");
                    messageFilterAdapter.setEmptyView(emptyView);
                    // The title and the activity badge always come from the server's unread count,
                    // replacing any local decrements.
                    if (messageFilterBean.getUnReadCount() == 0) {
                        tvTitle.setText("消息");
                    } else {
                        tvTitle.setText("消息(" + messageFilterBean.getUnReadCount() + ")");
                    }
                    // Guarded because the callback can arrive after the fragment has detached,
                    // when getActivity() returns null.
                    if (getActivity() != null) {
                        ((MainActivityForHospital) getActivity()).requestMessageUnreadCount(messageFilterBean.getUnReadCount());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                rel_refresh.finishRefresh();
                rel_refresh.finishLoadmore();
                hideProgressDialog();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Rolls back a failed load-more so the same page is retried. For example, a
                // failure on page 3 sets currentIndex back to 2, and the next load-more requests
                // page 3 again.
                if (currentIndex > 1) {
                    currentIndex--;
                }
                rel_refresh.finishRefresh();
                rel_refresh.finishLoadmore();
                tv_hint.setText("暂无数据");
                messageFilterAdapter.setEmptyView(emptyView);
                hideProgressDialog();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_hospital_message;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTask();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (messageFilterBean != null) {
            if (msgs.size() != messageFilterBean.getTotal()) {
                currentIndex++;
                getMessage();
            } else {
                messageFilterAdapter.loadMoreComplete();
                rel_refresh.finishRefresh();
                rel_refresh.finishLoadmore();
            }
        } else {
            // Without a response yet, this moves past page 1, for example from 1 to 2, before any
            // page has been shown.
            currentIndex++;
            getMessage();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentIndex = 1;
        getMessage();
    }

    /**
     * Does nothing if a timer already exists, so repeated calls never stack schedules. The task
     * runs immediately and then every delay ms, which is 300,000 ms (five minutes).
     */
    private void startTask() {
        if (timer == null) {
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    restartAutoRefreshDelay();
                }
            };
            // The initial delay of 0 makes this first run the fragment's initial data load.
            timer.schedule(task, 0, delay);
        }
    }

    /**
     * A cancelled Timer cannot be rescheduled, so both references are cleared, letting startTask
     * create a new timer later.
     */
    private void cancelTask() {
        if (timer != null) {
            timer.cancel();
            task = null;
            timer = null;
        }
    }

    /**
     * A timer tick is a full reload from page 1 with the applied filters, which also replaces any
     * load-more pages already shown.
     */
    public void restartAutoRefreshDelay() {
        currentIndex = 1;
        getMessage();
    }

}
