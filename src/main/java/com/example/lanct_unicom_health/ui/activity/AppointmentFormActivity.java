/*
 * Loads one application by the "applyId" extra and shows it read-only. onCreate wires the back
 * button, a one-column info list and a three-column picture grid, then starts getApplyOrderInfo.
 * Its success hands the data to show, which sets the status line, builds the label/value rows
 * through row, orEmpty and orRecommended, and refills picList. picList is shared: the picture
 * adapter displays it, and a tap on a picture sends a copy of it to PhotoViewAcitiviy with the
 * tapped index.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.DescAdapter;
import com.example.lanct_unicom_health.adapter.ListDataAdapter;
import com.example.lanct_unicom_health.bean.ListDataBean;
import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.Network;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.AppointmentDetailBean;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.bean.UploadFileBean;
import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请单: read-only view of one VIP application ("applyId"), opened from the apply-center search.
 * Shows its state, patient, wished hospital / department / doctor, visit time, complaint and
 * attached pictures.
 */
public class AppointmentFormActivity extends BaseActivity {

    private TextView tvStatus;
    private ListDataAdapter infoAdapter;
    private DescAdapter picAdapter;
    /**
     * This is the same list instance the picture adapter was built with; show clears and refills
     * it in place rather than replacing it.
     */
    private final ArrayList<String> picList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_form);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvStatus = findViewById(R.id.tvStatus);

        RecyclerView rvInfo = findViewById(R.id.rvInfo);
        rvInfo.setLayoutManager(new LinearLayoutManager(this));
        infoAdapter = new ListDataAdapter();
        rvInfo.setAdapter(infoAdapter);

        RecyclerView rvPic = findViewById(R.id.rvPic);
        rvPic.setLayoutManager(new GridLayoutManager(this, 3));
        picAdapter = new DescAdapter(R.layout.item_desc, picList, this);
        rvPic.setAdapter(picAdapter);
        // Only taps on the imgPic child open the viewer; the position is the index into picList,
        // so the viewer opens at the tapped picture.
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.imgPic) {
                    Intent intent = new Intent(AppointmentFormActivity.this, PhotoViewAcitiviy.class);
                    // The viewer gets its own copy, so a later refill of picList by show does not
                    // change the list it already holds.
                    intent.putStringArrayListExtra(PhotoViewAcitiviy.EXTRA_IMAGE_URLS, new ArrayList<>(picList));
                    intent.putExtra(PhotoViewAcitiviy.EXTRA_IMAGE_INDEX, position);
                    intent.putExtra("from", "net");
                    startActivity(intent);
                }
            }
        });

        // The id of the application to show comes from the starting intent.
        getApplyOrderInfo(getIntent().getStringExtra("applyId"));
    }

    private void getApplyOrderInfo(String applyId) {
        showProgressDialog();
        // The id goes into the query string as given; the reply arrives in success or onError of
        // the subscriber.
        Network.getInstance().getApplyOrderInfo("https://api.example/api/applyOrder/am/getApplyOrderInfo?id=" + applyId)
                .compose(RxSchedulersUtils.<HttpResult<AppointmentDetailBean>>io_main())
                .subscribe(new HttpResultSubscriber<AppointmentDetailBean>() {
                    @Override
                    public void success(HttpResult<AppointmentDetailBean> result) {
                        hideProgressDialog();
                        // A success with no data shows the server message instead of an empty
                        // form.
                        if (result.getData() != null) {
                            show(result.getData());
                        } else {
                            ToastUtil.showCenterToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        onFailure(msg);
                    }
                });
    }

    private void show(AppointmentDetailBean data) {
        // Statuses 0 to 3 map to a label; any other value leaves tvStatus with whatever text it
        // had. Example: status 1 with order_status 3 reads 制作已驳回, and status 1 with any other
        // order_status reads 制作审核中.
        switch (data.getStatus()) {
            case 0:
                tvStatus.setText("待制作订单");
                break;
            case 1:
                tvStatus.setText(data.getOrder_status() == 3 ? "制作已驳回" : "制作审核中");
                break;
            case 2:
                tvStatus.setText("制作完成");
                break;
            case 3:
                // TextUtils.equals accepts null, so a missing cancel value counts as a hospital
                // cancellation, as does anything other than "1".
                tvStatus.setText(TextUtils.equals(data.getCancel(), "1") ? "就诊人已取消申请单" : "医院已取消申请单");
                break;
        }
        List<ListDataBean> list = new ArrayList<>();
        list.add(row("申请单号", data.getOrder_no()));
        list.add(row("申请时间", data.getCreate_time()));
        list.add(row("申请类型", data.getApply_type_name()));
        list.add(row("会员手机", data.getVip_user_phone()));
        // orEmpty keeps a null sex or age out of the text: a null sex with age 30 gives the name,
        // two spaces, then 30.
        list.add(row("就诊人", data.getPatient_name() + " " + orEmpty(data.getPatient_sex()) + " " + orEmpty(data.getPatient_age())));
        list.add(row("证件号码", data.getPatient_card_no()));
        list.add(row("联系电话", data.getPatient_phone()));
        list.add(row("就诊地区", orRecommended(data.getArea_name())));
        list.add(row("就诊医院", orRecommended(data.getHospital_name())));
        list.add(row("就诊科室", orRecommended(data.getDepartment_name())));
        list.add(row("就诊医生", orRecommended(data.getDoctor_name())));
        list.add(row("就诊时间", data.getVisit_time()));
        list.add(row("病情描述", data.getDisease_desc()));
        infoAdapter.setNewData(list);

        // Cleared first so a repeated show never appends to the previous pictures; a null file
        // list leaves it empty.
        picList.clear();
        if (data.getFile_list() != null) {
            for (UploadFileBean file : data.getFile_list()) {
                picList.add(file.getFile_url());
            }
        }
        picAdapter.setNewData(picList);
        // The picture heading hides when no file was attached.
        findViewById(R.id.tvPicTitle).setVisibility(picList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * A label/value row; an empty value reads 暂无.
     */
    private static ListDataBean row(String left, String content) {
        // TextUtils.isEmpty treats null and "" alike, so both become 暂无.
        return new ListDataBean(left, TextUtils.isEmpty(content) ? "暂无" : content);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Empty wishes are left to the platform, as the application detail shows them.
     */
    private static String orRecommended(String s) {
        return TextUtils.isEmpty(s) ? "平台推荐" : s;
    }
}
