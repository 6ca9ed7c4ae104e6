/*
 * Shows one appointment order's details for audit and lets the user approve it, reject it with a
 * reason, or cancel a rejection. goIntent launches the screen with an order id. onCreate binds the
 * views, builds the three lists in initRv, then asks OrderPresenter for the detail. The presenter
 * answers through getDetailBeanSuccess, which fills every view and keeps the bean in mBean. The
 * click handlers later read mBean for the order code and hospital coordinates, so they depend on
 * that detail having arrived. Audit and cancel requests end in auditSuccess or cancelSuccess,
 * which close the screen, while onFailure and getDetailBeanFail only show a toast.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.AuditMemberAdapter;
import com.example.lanct_unicom_health.adapter.DescAdapter;
import com.example.lanct_unicom_health.adapter.MoneyAdapter2;
import com.example.lanct_unicom_health.ui.contract.IOrderView;
import com.example.lanct_unicom_health.ui.contract.OrderPresenter;
import com.example.lanct_unicom_health.ui.dialog.OperateDialog;
import com.example.lanct_unicom_health.ui.dialog.RejectWindow;
import com.example.lanct_unicom_health.util.MapUtil;
import com.example.lanct_unicom_health.widget.MapPopWindow;
import com.example.lanct_unicom_health.widget.roundImage.RoundedImageView;
import com.example.lib_network.bean.AppointmentDetailBean;
import com.example.lib_network.bean.UploadFileBean;
import com.example.lib_network.ui.ServiceBaseActivity;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

public class DetailAuditActivity  extends ServiceBaseActivity implements IOrderView, View.OnClickListener {
    /**
     * Set only in getDetailBeanSuccess, so it stays null until the detail arrives. The agree,
     * reject and navigation handlers all dereference it.
     */
    private AppointmentDetailBean mBean;
    private TextView tvYiBao;
    private TextView tvDoctor;
    private TextView tvTime;
    private TextView tvAddress;
    private TextView tvDepartment;
    private TextView tvDepartment2;
    private TextView tvHospital;
    private TextView tvDoctorName;
    private TextView tvStatus;
    private TextView tvStatus2;
    private TextView tvStatusTip;
    private TextView tvPhone;
    private TextView tvAge;
    private TextView tvSex;
    private TextView tvName;
    private TextView tvRemarks;
    private TextView tvCertificateNo;
    private TextView tvZhuSuInfo;
    private TextView tvDesc;
    private TextView tvInfo1;
    private TextView tvOrderNo;
    private TextView tvInfo3;
    private TextView tvCreateTime;
    private TextView tvPay;
    private TextView tvServicePhone;
    private TextView tvYiBaoAddress;
    private LinearLayout llService1;
    private LinearLayout llService2;
    private LinearLayout llService3;
    private RoundedImageView avatar;
    private TextView tvContactsName;
    private TextView tvContactsHospital;
    private RecyclerView rvMoney;
    private RecyclerView rvDesc;
    private AuditMemberAdapter auditMemberAdapter;
    private RecyclerView rvAuditMember;
    private MoneyAdapter2 moneyAdapter;
    private DescAdapter descAdapter;
    private LinearLayout llBtn;
    private LinearLayout llBtn2;
    private LinearLayout llCancelTime;
    private LinearLayout llRefundMoney;
    private LinearLayout llCompleteTime;
    private LinearLayout llPayTime;
    private LinearLayout llPayMoney;
    private LinearLayout llBottomBtn;
    private ImageView imgSign;
    private OrderPresenter orderPresenter;
    /**
     * Order id read from the launching intent. It is sent to getOrderDetail on load and to
     * cancelAuditFail when a rejection is cancelled.
     */
    private String mOrderId;
    private TextView tvRefundMoney;
    private TextView tvCompleteTime;
    private TextView tvPayTime;
    private TextView tvCancelTime;
    private TextView tvPayMoney;
    private TextView tvKefu;

    /**
     * Image URLs shown in the grid. The same list object is passed to the DescAdapter constructor
     * and to the photo viewer intent, and getDetailBeanSuccess appends to it.
     */
    private ArrayList<String> descList = new ArrayList<>();
    private TextView tvPayStyle;
    private LinearLayout llPayStyle;
    private View RefundMoneyDivider;
    private View CompleteTimeDivider;
    private View PayStyledivicer;
    private View payTimeDivider;
    private View PayMoneyDivider;

    /**
     * Starts this screen with the order id under the "orderId" extra, which is the key onCreate
     * reads back.
     */
    public static void goIntent(Context context, String orderId) {
        Intent intent = new Intent(context, DetailAuditActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit);
        // Colours the status bar, uses dark status icons and fits the layout to the system windows
        // so content starts below the bar.
        ImmersionBar.with(this).statusBarColor(R.color.color_00cecc).statusBarDarkFont(true).fitsSystemWindows(true).init();
        orderPresenter = new OrderPresenter();
        // Registers this activity as the presenter's view, so request results arrive through the
        // IOrderView callbacks below.
        orderPresenter.setView(this);
        mOrderId = getIntent().getStringExtra("orderId");
        tvKefu = findViewById(R.id.tvKefu);
        tvCopyOrderNo = findViewById(R.id.tvCopyOrderNo);
        tvCopyAppointmentNo = findViewById(R.id.tvCopyAppointmentNo);
        tvInfo3 = findViewById(R.id.tvInfo3);
        tvServicePhone = findViewById(R.id.tvServicePhone);
        tvYiBaoAddress = findViewById(R.id.tvYiBaoAddress);
        llService1 = findViewById(R.id.llService1);
        llService2 = findViewById(R.id.llService2);
        llService3 = findViewById(R.id.llService3);
        avatar = findViewById(R.id.avatar);
        llBtn = findViewById(R.id.llBtn);
        rvMoney = findViewById(R.id.rvMoney);
        llBtn2 = findViewById(R.id.llBtn2);
        tvDesc = findViewById(R.id.tvDesc);
        imgSign = findViewById(R.id.imgSign);
        rvAuditMember = findViewById(R.id.rvAuditMember);
        tvContactsName = findViewById(R.id.tvContactsName);
        tvContactsHospital = findViewById(R.id.tvContactsHospital);
        tvCompleteTime = findViewById(R.id.tvCompleteTime);
        RefundMoneyDivider = findViewById(R.id.RefundMoneyDivider);
        CompleteTimeDivider = findViewById(R.id.CompleteTimeDivider);
        PayMoneyDivider = findViewById(R.id.PayMoneyDivider);
        payTimeDivider = findViewById(R.id.payTimeDivider);
        PayStyledivicer = findViewById(R.id.PayStyledivicer);
        tvPayTime = findViewById(R.id.tvPayTime);
        tvPayMoney = findViewById(R.id.tvPayMoney);
        tvCancelTime = findViewById(R.id.tvCancelTime);
        llCancelTime = findViewById(R.id.llCancelTime);
        llRefundMoney = findViewById(R.id.llRefundMoney);
        llCompleteTime = findViewById(R.id.llCompleteTime);
        llPayTime = findViewById(R.id.llPayTime);
        llPayStyle = findViewById(R.id.llPayStyle);
        tvPayStyle = findViewById(R.id.tvPayStyle);
        llPayMoney = findViewById(R.id.llPayMoney);
        llBottomBtn = findViewById(R.id.llBottomBtn);
        tvOrderNo = findViewById(R.id.tvOrderNo);
        tvInfo1 = findViewById(R.id.tvInfo1);
        tvCreateTime = findViewById(R.id.tvCreateTime);
        tvPay = findViewById(R.id.tvPay);
        tvZhuSuInfo = findViewById(R.id.tvZhuSuInfo);
        tvPhone = findViewById(R.id.tvPhone);
        tvAge = findViewById(R.id.tvAge);
        tvSex = findViewById(R.id.tvSex);
        tvName = findViewById(R.id.tvName);
        tvRemarks = findViewById(R.id.tvRemarks);
        tvHospital = findViewById(R.id.tvHospital);
        tvStatus = findViewById(R.id.tvStatus);
        tvStatusTip = findViewById(R.id.tvStatusTip);
        tvStatus2 = findViewById(R.id.tvStatus2);
        tvDoctorName = findViewById(R.id.tvDoctorName);
        tvDepartment = findViewById(R.id.tvDepartment);
        tvDepartment2 = findViewById(R.id.tvDepartment2);
        tvAddress = findViewById(R.id.tvAddress);
        tvTime = findViewById(R.id.tvTime);
        tvDoctor = findViewById(R.id.tvDoctor);
        tvCertificateNo = findViewById(R.id.tvCertificateNo);
        tvYiBao = findViewById(R.id.tvYiBao);
        rvDesc = findViewById(R.id.rvDesc);
        tvRefundMoney = findViewById(R.id.tvRefundMoney);

        findViewById(R.id.tvRefuse).setOnClickListener(this);
        findViewById(R.id.tvAgree).setOnClickListener(this);
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.tvCancelReject).setOnClickListener(this);
        findViewById(R.id.tvDaoHang).setOnClickListener(this);
        findViewById(R.id.tvCopyAppointmentNo).setOnClickListener(this);
        findViewById(R.id.tvCopyOrderNo).setOnClickListener(this);
        // initRv must run before loadData, because getDetailBeanSuccess calls setNewData and
        // setAudits on the adapters it creates. Without that order those fields would still be
        // null when the detail arrives.
        initRv();
        loadData();


    }

    /**
     * Sends one detail request for the intent's order id. The result comes back through
     * getDetailBeanSuccess or getDetailBeanFail.
     */
    private void loadData() {
        orderPresenter.getOrderDetail(mOrderId);
    }


    @Override
    public void onFailure(String errorMsg) {
        // Hides the progress dialog shown by the reject flow. When errorMsg is null or empty, it
        // shows a fixed network-error message instead.
        hideProgressDialog();
        ToastUtil.showCenterToast(TextUtils.isEmpty(errorMsg) ? "网络异常，请重试" : errorMsg);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears unread counts for all conversations in the NIM message service each time this
        // screen becomes visible, including on return from another screen.
        NIMClient.getService(MsgService.class).clearAllUnreadCount();
    }

    /**
     * Fills the screen from the loaded detail. First it collects the images, fees, signature and
     * navigation button. Then three status switches decide the header text. Last it sets the
     * service rows, medical-card rows and the plain text fields.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void getDetailBeanSuccess(AppointmentDetailBean bean) {
        mBean = bean;

        // Appends each uploaded file URL. descAdapter already holds this list, and setNewData
        // further down refreshes the grid.
        for (UploadFileBean fileBean : bean.getFile_list()) {
            descList.add(fileBean.getFile_url());
        }
        moneyAdapter.setNewData(bean.getCharge_list());
        tvKefu.setText(bean.getService_tel());
        tvInfo3.setText(bean.getOrder_type_name());
        // The signature block is shown only when a signature URL exists; otherwise clSign keeps
        // its layout visibility.
        if (!TextUtils.isEmpty(bean.getSignature())) {
            Glide.with(this).load(bean.getSignature()).into(imgSign);
            findViewById(R.id.clSign).setVisibility(View.VISIBLE);
        }
        // Hidden when either coordinate is empty, since all three map handlers parse both.
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        if (TextUtils.isEmpty(bean.getHospital_latitude()) || TextUtils.isEmpty(bean.getHospital_longitude())) {
            findViewById(R.id.tvDaoHang).setVisibility(View.INVISIBLE);
        }




        // The three switches run in order, and later ones overwrite tvStatus and tvStatusTip.
        // Example: pay_status 1, audit_status 3 and refund_status 0 end with "制作已驳回" and llBtn2
        // shown, while tvStatus2 still reads "已付款". Pay values other than 0 and 1 leave all three
        // texts unchanged.
        switch (bean.getPay_status()) {
            case 0:                    //0 未付款 1 已付款
                tvStatus2.setText("未付款");
                tvStatus.setText("订单待付款");
                tvStatusTip.setText("就诊人超过30分钟未付款时，订单自动取消");
                tvStatus2.setTextColor(getResources().getColor(R.color._FE7F40));
                break;
            case 1:    //1已付款
                tvStatus2.setText("已付款");
                // A status of 6 selects the completed-visit wording, here and in refund cases 1
                // and 2.
                if (bean.getStatus() != 6) {
                    tvStatus.setText("订单待就诊");
                    tvStatusTip.setText("请您确认就诊人是否已完成就诊，订单是否完成");
                } else {
                    tvStatus.setText("订单已完成就诊");
                    tvStatusTip.setText("就诊人已完成就诊");
                }
                tvStatus2.setTextColor(getResources().getColor(R.color._00CC66));
                break;
        } //1 制作审核中 2 审核通过 3 已驳回 4 已取消
        // Only case 1 reveals llBtn and only case 3 reveals llBtn2; neither is hidden again in
        // this method. Cases 2 and 4 change only the two header texts.
        switch (bean.getAudit_status()) {
            case 1:
                tvStatus.setText("制作审核中");
                tvStatusTip.setText("审核员还在审核中，请耐心等待审核结果");
                llBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvStatus.setText("审核已通过");
                tvStatusTip.setText("就诊人超过24小时未付款时，订单自动取消");
                break;
            case 3:
                tvStatus.setText("制作已驳回");
                tvStatusTip.setText("您的制作已被驳回，请您及时修改");
                llBtn2.setVisibility(View.VISIBLE);
                break;
            case 4: //4 已取消
                tvStatus.setText("制作已取消");
                tvStatusTip.setText("您的制作已被取消");
                break;
            default:
                break;
        } //订单退款状态 0无申请，1退款申请中 2部分退款，3全额退款
        // Refund values 1 to 3 override the audit header and also reset tvStatus2 with its colour.
        // Case 3 closes the order regardless of status 6.
        switch (bean.getRefund_status()) {
            case 0:
                break;

            case 1:
                if (bean.getStatus() != 6) {
                    tvStatus.setText("订单待就诊");
                    tvStatusTip.setText("退款支付中心正在审核中，请您耐心等待");
                } else {
                    tvStatus.setText("订单已完成就诊");
                    tvStatusTip.setText("退款支付中心正在审核中，请您耐心等待");
                }
                tvStatus2.setText("退款审核中");
                tvStatus2.setTextColor(getResources().getColor(R.color._FE7F40));
                break;
            case 2:
                if (bean.getStatus() != 6) {
                    tvStatus.setText("订单待就诊");
                    tvStatusTip.setText("请您确认就诊人是否已完成就诊，部分退款成功");
                } else {
                    tvStatus.setText("订单已完成就诊");
                    tvStatusTip.setText("就诊人已完成就诊，部分退款成功");
                }
                tvStatus2.setText("部分退款");
                tvStatus2.setTextColor(getResources().getColor(R.color._FE7F40));
                break;
            case 3:
                tvStatus.setText("订单已关闭");
                tvStatusTip.setText("已全额退款，退款金额原路返回");
                tvStatus2.setText("已退全款");
                tvStatus2.setTextColor(getResources().getColor(R.color._FE7F40));
                break;
        }

        // These are substring checks on the service content. For example, "1,2" shows both rows,
        // "2" shows only llService2, and an empty or null value hides both.
        if (!TextUtils.isEmpty(bean.getService_content())) {
            if (bean.getService_content().contains("1")) {
                llService1.setVisibility(View.VISIBLE);
            } else {
                llService1.setVisibility(View.GONE);
            }
            if (bean.getService_content().contains("2")) {
                llService2.setVisibility(View.VISIBLE);
            } else {
                llService2.setVisibility(View.GONE);
            }
        }else {
            llService1.setVisibility(View.GONE);
            llService2.setVisibility(View.GONE);
        }


        // The doctor photo loads into the rounded avatar, and the audit history goes to
        // auditMemberAdapter for the vertical audit list.
        Glide.with(this).load(bean.getDoctor_photo()).into(avatar);
        auditMemberAdapter.setAudits(bean.getAudit_list());
        tvContactsName.setText(bean.getService_doctor_name());
        descAdapter.setNewData(descList);
        // Only "1" reads "有"; every other value, including null, shows "无".
        tvYiBao.setText(TextUtils.equals(bean.getHas_medical_card(), "1") ? "有" : "无");

        // Only "2" hides the divider, label and address for the medical card. Any other value
        // fills tvYiBaoAddress, so for example "0" shows "无" next to an address row.
        if (TextUtils.equals(bean.getHas_medical_card(), "2")) {
            findViewById(R.id.divideryibao).setVisibility(View.GONE);
            findViewById(R.id.address).setVisibility(View.GONE);
            findViewById(R.id.tvYiBaoAddress).setVisibility(View.GONE);
        } else {
            tvYiBaoAddress.setText(bean.getMedical_card_address());
        }
        tvServicePhone.setText(bean.getService_tel());
        tvCreateTime.setText(bean.getCreate_time());
        tvOrderNo.setText(bean.getOrder_code());
        tvInfo1.setText(bean.getApply_order_code());
        tvDesc.setText(bean.getDisease_desc());
        tvPhone.setText(bean.getPatient_phone());
        tvAge.setText(bean.getPatient_age());

        tvCertificateNo.setText(bean.getPatient_card_no());
        tvRemarks.setText(bean.getRemark());

        tvName.setText(bean.getPatient_name());
        tvSex.setText(bean.getPatient_sex());
        tvAddress.setText(bean.getVisit_address());
        tvTime.setText(bean.getVisit_start_time());
        tvDoctor.setText(bean.getDoctor_name());
        tvDepartment.setText(bean.getDepartment_name());
        tvDoctorName.setText(bean.getDoctor_name());
        tvHospital.setText(bean.getHospital_name());
        // Joins department and hospital with a middle dot. If either part is null, string
        // concatenation prints it as "null".
        tvDepartment2.setText(bean.getDepartment_name() + " · " + bean.getHospital_name());

        llPayMoney.setVisibility(View.VISIBLE);
        // The payment row is always made visible and prefixed with the yuan sign; for example,
        // money 25.5 shows as "¥25.5".
        tvPayMoney.setText("¥" + bean.getMoney());
    }

    @Override
    public void getDetailBeanFail(String errorMsg) {
        // Unlike onFailure, this neither hides a progress dialog nor replaces an empty message.
        ToastUtil.showCenterToast(errorMsg);
    }

    @Override
    public void auditSuccess() {
        // Closes the screen once an audit request succeeds, whether it was an approval (status 2)
        // or a rejection (status 3).
        hideProgressDialog();
        ToastUtil.showCenterToast("操作成功");
        finish();
    }

    @Override
    public void cancelSuccess() {
        // Closes the screen after the rejection has been cancelled through cancelAuditFail.
        hideProgressDialog();
        ToastUtil.showCenterToast("取消成功");
        finish();
    }

    /**
     * Sets up a vertical fee list, a three-column read-only image grid and a vertical audit-member
     * list. getDetailBeanSuccess later fills all three.
     */
    private void initRv() {
        moneyAdapter = new MoneyAdapter2();
        rvMoney.setLayoutManager(new LinearLayoutManager(this));
        rvMoney.setAdapter(moneyAdapter);

        rvDesc.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter receives descList itself, so URLs appended later in getDetailBeanSuccess go
        // into the same list it displays.
        descAdapter = new DescAdapter(R.layout.item_desc, descList, this);
        descAdapter.setCanEdit(false);
        rvDesc.setAdapter(descAdapter);
        descAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only a tap on the image view inside a grid item opens the photo viewer.
                if (view.getId() == R.id.imgPic) {
                    Intent intent = new Intent(DetailAuditActivity.this, PhotoViewAcitiviy.class);
                    // If descList contains the literal "upload", the last entry is left out of the
                    // images passed. For example, [a, b, upload] passes [a, b]. The index passed
                    // is still the tapped adapter position.
                    if (descList.contains("upload")) {
                        ArrayList<String> images = new ArrayList<>();
                        for (int i = 0; i < descList.size() - 1; i++) {
                            images.add(descList.get(i));
                        }
                        intent.putStringArrayListExtra("image_urls", images);
                    } else {
                        intent.putStringArrayListExtra("image_urls", descList);
                    }
                    intent.putExtra("image_index", position);
                    intent.putExtra("from", "net");
                    // Opens the viewer for a result, using DELETE_IMAGE (14) as the request code.
                    startActivityForResult(intent, DELETE_IMAGE);
                }
            }
        });
        rvAuditMember.setLayoutManager(new LinearLayoutManager(this));
        auditMemberAdapter = new AuditMemberAdapter();
        rvAuditMember.setAdapter(auditMemberAdapter);
    }



    @Override
    public void onClick(View v) {
        // Dispatches every click registered in onCreate by view id.
        switch (v.getId()) {
            case R.id.tvRefuse:
                showRejectWindow();
                break;
            case R.id.tvAgree:
                // Approves with an empty reason and audit status 2, matching the "审核已通过" case in
                // getDetailBeanSuccess. It needs mBean from the loaded detail.
                orderPresenter.auditOrder(mBean.getOrder_code(), "", 2);
                break;
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvCancelReject:
                // The confirm listener ignores its boolean argument. It sends the intent's order
                // id rather than the bean's order code, with an empty second argument.
                OperateDialog.build2(this, "温馨提示", "请确认是否取消驳回申请", "确认", new OperateDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean confirm) {
                        orderPresenter.cancelAuditFail(mOrderId,"");
                    }
                });
                break;

            case R.id.tvDaoHang:
                // Builds a new popup on every tap, aligned to the bottom relative to its anchor,
                // with one entry per map app.
                MapPopWindow mapPopWindow = new MapPopWindow(this);
                mapPopWindow.setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
                mapPopWindow.setPopupGravity(Gravity.BOTTOM);
                mapPopWindow.getContentView().findViewById(R.id.tvGaoDe).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // parseDouble throws on null or non-numeric coordinates. The catch
                            // only prints the trace, and the popup is dismissed either way; the
                            // Baidu and Tencent handlers below behave the same.
                            MapUtil.gotoGaodeMap(DetailAuditActivity.this, Double.parseDouble(mBean.getHospital_latitude()), Double.parseDouble(mBean.getHospital_longitude()), mBean.getHospital_name());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mapPopWindow.dismiss();
                    }
                });

                mapPopWindow.getContentView().findViewById(R.id.tvBaiDu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            MapUtil.gotoBaiduMap(DetailAuditActivity.this, Double.parseDouble(mBean.getHospital_latitude()), Double.parseDouble(mBean.getHospital_longitude()), mBean.getHospital_name());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mapPopWindow.dismiss();
                    }
                });

                mapPopWindow.getContentView().findViewById(R.id.tvTengXun).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            MapUtil.gotoTengxunMap(DetailAuditActivity.this, Double.parseDouble(mBean.getHospital_latitude()), Double.parseDouble(mBean.getHospital_longitude()), mBean.getHospital_name());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mapPopWindow.dismiss();
                    }
                });
                mapPopWindow.showPopupWindow();
                break;


            case R.id.tvCopyAppointmentNo:
                // Copies the displayed text rather than the bean field, so before the detail loads
                // it copies whatever the layout holds.
                ClipboardUtil.clipboardCopyText(this, tvInfo1.getText().toString());
                ToastUtil.showCenterToast("复制成功");
                break;
            case R.id.tvCopyOrderNo:
                ClipboardUtil.clipboardCopyText(this, tvOrderNo.getText().toString());
                ToastUtil.showCenterToast("复制成功");
                break;
        }

    }

    private TextView tvCopyOrderNo;
    private TextView tvCopyAppointmentNo;
    /**
     * Request code passed to the photo viewer from the image grid.
     */
    private int DELETE_IMAGE = 14;

    /**
     * Opens a bottom popup that collects a rejection reason. Confirming it sends the reason with
     * audit status 3. The popup adapts to the keyboard so the input stays visible while typing.
     */
    private void showRejectWindow() {
        RejectWindow rejectWindow = new RejectWindow(this);
        rejectWindow.setKeyboardAdaptive(true);
        rejectWindow.setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        View view = rejectWindow.getContentView();
        EditText reason = view.findViewById(R.id.etReason);
        // The confirm button's id comes from the service module's R class, unlike the other ids
        // here. The same id is used again when its click listener is attached below.
        Button tvSure = view.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure);
        TextView tvWordNum = view.findViewById(R.id.tvWordNum);
        // Starts disabled and unselected because the reason field is empty.
        tvSure.setEnabled(false);
        tvSure.setSelected(false);
        reason.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enabled and selected follow whether any text exists. The counter shows the
                // current length over 100; for example, twelve characters show "12/100".
                if (editable.length() > 0) {
                    tvSure.setEnabled(true);
                    tvSure.setSelected(true);
                } else {
                    tvSure.setEnabled(false);
                    tvSure.setSelected(false);
                }
                tvWordNum.setText(editable.toString().length() + "/100");
            }
        });
        // Cancel and the close icon only dismiss the popup; no request is sent.
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectWindow.dismiss();
            }
        });
        view.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectWindow.dismiss();
            }
        });
        view.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the popup and shows the progress dialog, which auditSuccess and
                // onFailure hide. Then it sends the rejection with the typed reason and audit
                // status 3, which needs mBean to be loaded.
                rejectWindow.dismiss();
                showProgressDialog();
                orderPresenter.auditOrder(mBean.getOrder_code(), reason.getText().toString(), 3);


            }
        });
        rejectWindow.setPopupGravity(Gravity.BOTTOM);
        rejectWindow.showPopupWindow();
    }
}
