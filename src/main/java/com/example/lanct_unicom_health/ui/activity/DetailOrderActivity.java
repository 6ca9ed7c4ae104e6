/*
 * Shows one appointment order's details and lets the user act on it, using an order id passed in
 * the launching intent. onCreate binds the views, routes the buttons to onClick, builds the three
 * lists and asks OrderPresenter for the detail. The presenter answers through the IOrderView
 * callbacks. getDetailBeanSuccess fills the fields and picks which payment rows and button rows to
 * show from the order status and refund status. Clicks open dialogs or bottom popups whose confirm
 * buttons call presenter methods, and auditSuccess and cancelSuccess close the screen; mBean,
 * stored by the detail callback, supplies order codes, the payment order id and hospital
 * coordinates to those handlers.
 */
package com.example.lanct_unicom_health.ui.activity;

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
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lanct_unicom_health.MainActivity;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.AuditMemberAdapter;
import com.example.lanct_unicom_health.adapter.DescAdapter;
import com.example.lanct_unicom_health.adapter.MoneyAdapter2;
import com.example.lanct_unicom_health.ui.contract.IOrderView;
import com.example.lanct_unicom_health.ui.contract.OrderPresenter;
import com.example.lanct_unicom_health.ui.dialog.OperateDialog;
import com.example.lanct_unicom_health.ui.dialog.RejectWindow;
import com.example.lanct_unicom_health.util.MapUtil;
import com.example.lanct_unicom_health.widget.CancelPopWindow;
import com.example.lanct_unicom_health.widget.MapPopWindow;
import com.example.lanct_unicom_health.widget.roundImage.RoundedImageView;
import com.example.lib_network.bean.AppointmentDetailBean;
import com.example.lib_network.bean.UploadFileBean;
import com.example.lib_network.ui.ServiceBaseActivity;
import com.example.lib_network.util.SPUtils;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

/**
 * Serves as the presenter's view and as the single click listener for the screen. onClick
 * dispatches on the clicked view's id, so a button only reacts if its id has a case there and a
 * listener was set on it.
 */
public class DetailOrderActivity extends ServiceBaseActivity implements IOrderView, View.OnClickListener {
    private RecyclerView rvDesc;
    private DescAdapter descAdapter;
    private RecyclerView rvMoney;
    private MoneyAdapter2 moneyAdapter;
    /**
     * Image URLs taken from the order's file list. DescAdapter is built on this same list instance
     * in initRv, and the photo viewer reads it again on each image tap.
     */
    private ArrayList<String> descList = new ArrayList<>();
    private LinearLayout llService1;
    private LinearLayout llService2;
    private LinearLayout llService3;
    private TextView tvDesc;
    private RoundedImageView avatar;
    private ImageView imgSign;
    private TextView tvServicePhone;
    private RecyclerView rvAuditMember;
    private TextView tvContactsName;
    private TextView tvContactsHospital;
    private TextView tvInfo3;
    private TextView tvCompleteTime;
    private TextView tvPayStyle;
    private TextView tvPayTime;
    private TextView tvPayMoney;
    private TextView tvCancelTime;
    private TextView tvRefundTime;
    private TextView tvRefundMoney;
    private View payTimeDivider;
    private View RefundMoneyDivider;
    private View PayMoneyDivider;
    private TextView tvOrderNo;
    private TextView tvPhone;
    private TextView tvAge;
    private TextView tvSex;
    private TextView tvName;
    private TextView tvInfo1;
    private TextView tvDepartment2;
    private TextView tvCreateTime;
    private TextView tvAddress;
    private TextView tvTime;
    private TextView tvDoctor;
    private TextView tvCertificateNo;
    private TextView tvYiBao;
    private TextView tvPay;
    private TextView tvZhuSuInfo;
    private TextView tvStatus2;
    private TextView tvRemarks;
    /**
     * Null until getDetailBeanSuccess runs. The agree, refund, cancel, reject, map and modify
     * handlers all read it, so they depend on the detail having loaded first.
     */
    private AppointmentDetailBean mBean;
    private TextView tvKefu;
    private LinearLayout llApplyRefundRefund;
    private TextView tvApplyRefund;
    private TextView tvDepartment;
    private TextView tvDoctorName;
    private TextView tvHospital;
    private TextView tvStatusTip;
    /**
     * Created in onCreate with this activity set as its view, so its results come back through the
     * IOrderView methods below.
     */
    private OrderPresenter orderPresenter;
    /**
     * Read from the "orderId" extra in onCreate; used to load the detail and to finish the order.
     * Cancel, audit and refund use values from mBean instead.
     */
    private String mOrderId;
    /**
     * Starts this screen with the order id under the "orderId" key that onCreate reads.
     * FLAG_ACTIVITY_NEW_TASK lets the call work from a Context that is not an Activity, which
     * Android requires for startActivity from such contexts.
     */
    public static void goIntent(Context context, String orderId) {
        Intent intent = new Intent(context, DetailOrderActivity.class);
        intent.putExtra("orderId",orderId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    private TextView tvCopyAppointmentNo;
    private TextView tvCopyOrderNo;
    private AuditMemberAdapter auditMemberAdapter;
    private TextView tvYiBaoAddress;
    private Button tvXiuGai;
    private LinearLayout llBtn2;
    private LinearLayout llBtn3;
    private LinearLayout llBtn4;
    private LinearLayout llBtn5;
    private LinearLayout llBtn6;
    private TextView tvStatus;
    /**
     * Request code passed to startActivityForResult when an image is opened in the photo viewer.
     */
    private int DELETE_IMAGE = 14;
    private LinearLayout llPayMoney;
    private View PayStyledivicer;
    private View CompleteTimeDivider;
    private LinearLayout llCompleteTime;
    private LinearLayout llRefundTime;
    private LinearLayout llCancelTime;
    private LinearLayout llRefundMoney;
    private LinearLayout llPayTime;
    private LinearLayout llPayStyle;
    private LinearLayout llBottomBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_order);
        // Colors the status bar, uses dark status-bar icons to suit that color, and with
        // fitsSystemWindows keeps the content from drawing under the bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_00cecc)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        // The presenter needs its view before loadData, because its callbacks go to this activity.
        orderPresenter = new OrderPresenter();
        orderPresenter.setView(this);

        // Null when the activity is launched without the extra; the value is passed on to the
        // presenter as is.
        mOrderId = getIntent().getStringExtra("orderId");

        rvMoney = findViewById(R.id.rvMoney);
        tvKefu = findViewById(R.id.tvKefu);
        tvCopyOrderNo = findViewById(R.id.tvCopyOrderNo);
        tvCopyAppointmentNo = findViewById(R.id.tvCopyAppointmentNo);
        tvInfo3 = findViewById(R.id.tvInfo3);
        tvApplyRefund = findViewById(R.id.tvApplyRefund);
        tvRefundTime = findViewById(R.id.tvRefundTime);
        llRefundTime = findViewById(R.id.llRefundTime);
        llApplyRefundRefund = findViewById(R.id.llApplyRefundRefund);
        tvYiBaoAddress = findViewById(R.id.tvYiBaoAddress);
        llBtn4 = findViewById(R.id.llBtn4);
        llBtn3 = findViewById(R.id.llBtn3);
        llBtn6 = findViewById(R.id.llBtn6);
        tvXiuGai = findViewById(R.id.tvXiuGai);
        llService1 = findViewById(R.id.llService1);
        llService2 = findViewById(R.id.llService2);
        llService3 = findViewById(R.id.llService3);
        avatar = findViewById(R.id.avatar);
        llBtn2 = findViewById(R.id.llBtn2);
        tvDesc = findViewById(R.id.tvDesc);
        imgSign = findViewById(R.id.imgSign);
        tvServicePhone = findViewById(R.id.tvServicePhone);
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
        llBtn5 = findViewById(R.id.llBtn5);
        rvDesc = findViewById(R.id.rvDesc);
        tvRefundMoney = findViewById(R.id.tvRefundMoney);

        // Each of these ids is handled in onClick. The navigation, copy and action buttons only
        // work once the detail has loaded, because their handlers read mBean or the filled text
        // views.
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.tvCancelOrder2).setOnClickListener(this);
        findViewById(R.id.tvCancelOrder3).setOnClickListener(this);
        findViewById(R.id.tvXiuGai).setOnClickListener(this);
        findViewById(R.id.tvRefund).setOnClickListener(this);
        findViewById(R.id.tvComplete).setOnClickListener(this);
        findViewById(R.id.tvComplete2).setOnClickListener(this);
        findViewById(R.id.tvCopyAppointmentNo).setOnClickListener(this);
        findViewById(R.id.tvRefund2).setOnClickListener(this);
        findViewById(R.id.tvCopyOrderNo).setOnClickListener(this);
        findViewById(R.id.tvDaoHang).setOnClickListener(this);
        // initRv must come before loadData: getDetailBeanSuccess writes into moneyAdapter,
        // descAdapter and auditMemberAdapter, which initRv creates.
        initRv();
        loadData();
    }

    /**
     * Asks the presenter for this order's detail. No progress dialog is opened here; the result
     * arrives in getDetailBeanSuccess or getDetailBeanFail.
     */
    private void loadData() {
        orderPresenter.getOrderDetail(mOrderId);
    }

    /**
     * Hides the progress dialog opened by a popup's confirm button, then shows the server message.
     * If that message is null or empty, TextUtils.isEmpty picks the built-in network-error text
     * instead.
     */
    @Override
    public void onFailure(String errMsg) {
        hideProgressDialog();
        ToastHelper.showToast(this,TextUtils.isEmpty(errMsg)?"网络异常，请重试":errMsg);
    }

    /**
     * Each time the screen becomes visible, clears the unread counts of all message conversations
     * through the messaging SDK's MsgService.
     */
    @Override
    protected void onStart() {
        super.onStart();
        NIMClient.getService(MsgService.class).clearAllUnreadCount();
    }

    /**
     * Fills the screen from the loaded order. The steps run in this order: charge list, navigation
     * visibility, images, payment texts, the status switch, service rows, patient and doctor
     * fields, and last the read-only override. That last step must come after the switch so it can
     * undo the button rows the switch shows.
     */
    @Override
    public void getDetailBeanSuccess(AppointmentDetailBean bean) {
        mBean = bean;
        // The charge items go straight into the money list. moneyAdapter exists because initRv ran
        // before loadData.
        moneyAdapter.setNewData(bean.getCharge_list());
        // The navigation button is hidden when either coordinate string is null or empty, because
        // the map handlers must parse both. INVISIBLE keeps its space in the layout.
        if (TextUtils.isEmpty(bean.getHospital_latitude())||TextUtils.isEmpty(bean.getHospital_longitude())) {
            findViewById(R.id.tvDaoHang).setVisibility(View.INVISIBLE);
        }
        // Each file's URL is appended to descList. The grid only shows them after
        // descAdapter.setNewData further down.
        for (UploadFileBean uploadFileBean : bean.getFile_list()) {
            descList.add(uploadFileBean.getFile_url());
        }
        if (TextUtils.isEmpty(bean.getHospital_latitude())||TextUtils.isEmpty(bean.getHospital_longitude())) {
            findViewById(R.id.tvDaoHang).setVisibility(View.INVISIBLE);
        }
        tvInfo3.setText(bean.getOrder_type_name());
        // The signature block is made visible and loaded only when a signature URL is present.
        // Otherwise clSign keeps its layout visibility.
        if (!TextUtils.isEmpty(bean.getSignature())) {
            findViewById(R.id.clSign).setVisibility(View.VISIBLE);
            Glide.with(this).load(bean.getSignature()).into(imgSign);
        }

        tvPayTime.setText(bean.getPay_time());
        // Pay type code plus a suffix; the paid and refunded amounts get a yuan sign prefix.
        // Example: money 120.5 shows as "¥120.5".
        tvPayStyle.setText(bean.getPay_type_code()+"支付");
        tvPayMoney.setText("¥"+bean.getMoney());
        tvRefundMoney.setText("¥"+bean.getRefund_money());
        tvKefu.setText(bean.getService_tel());

        // The switch sets the headline, the tip and the payment label, and shows at most one
        // button row. It only sets rows VISIBLE or dividers INVISIBLE; anything it leaves alone
        // keeps its layout visibility. A status outside 1 to 6 and -1 sets none of these texts.
        int status = bean.getStatus();

        switch (status) {
            // Status 1 (under review) and status 2 (awaiting payment) differ only in their texts.
            // Both show llBtn3 and hide the pay-amount divider because the order is unpaid.
            case 1:
                tvStatus.setText("制作审核中");
                tvStatusTip.setText("审核员还在审核中，请耐心等待审核结果");
                tvStatus2.setText("未付款");
                llBtn3.setVisibility(View.VISIBLE);
                PayMoneyDivider.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tvStatus.setText("订单待付款");
                // The tip text says an order unpaid for over 24 hours is cancelled automatically.
                // This screen does not enforce that.
                tvStatusTip.setText("就诊人超过24小时未付款时，订单自动取消");
                tvStatus2.setText("未付款");
                llBtn3.setVisibility(View.VISIBLE);
                PayMoneyDivider.setVisibility(View.INVISIBLE);
            break;
            // Closed order: what it shows depends first on whether it was paid (pay_status 1) and
            // then on refund_status.
            case -1:
                tvStatus.setText("订单已关闭");
                if (bean.getPay_status()==1) {
                    // Refund status 2 (partial) and 3 (full) both show all payment and refund
                    // rows. Only their tip and label differ.
                    if (bean.getRefund_status()==2) {
                        llPayTime.setVisibility(View.VISIBLE);
                        llPayStyle.setVisibility(View.VISIBLE);
                        llPayMoney.setVisibility(View.VISIBLE);
                        llRefundTime.setVisibility(View.VISIBLE);
                        llRefundMoney.setVisibility(View.VISIBLE);
                        tvStatusTip.setText("已部分退款，退款金额原路返回");
                        tvStatus2.setText("部分退款");
                    } else if (bean.getRefund_status()==3) {
                        llPayTime.setVisibility(View.VISIBLE);
                        llPayStyle.setVisibility(View.VISIBLE);
                        llPayMoney.setVisibility(View.VISIBLE);
                        llRefundTime.setVisibility(View.VISIBLE);
                        llRefundMoney.setVisibility(View.VISIBLE);
                        tvStatusTip.setText("已全额退款，退款金额原路返回");
                        tvStatus2.setText("已退全款");
                    } else if (bean.getRefund_status()==4) {
                        llPayTime.setVisibility(View.VISIBLE);
                        llPayStyle.setVisibility(View.VISIBLE);
                        llPayMoney.setVisibility(View.VISIBLE);
                        if(bean.getRefund_money()<bean.getMoney()) {
                            tvStatus2.setText(bean.getRefund_money()==0?"已付款":"部分退款");
                            tvStatusTip.setText(bean.getRefund_money()==0?"请您确认就诊人是否已完成就诊，订单是否完成":"请您确认就诊人是否已完成就诊，部分退款成功");
                            llBtn4.setVisibility(View.VISIBLE);
                            if (bean.getRefund_money()!=0) {
                                llRefundTime.setVisibility(View.VISIBLE);
                                llRefundMoney.setVisibility(View.VISIBLE);
                            }
                        }
                    } else  {
                        PayMoneyDivider.setVisibility(View.INVISIBLE);
                        tvStatus2.setText("已付款");
                        tvStatusTip.setText("就诊人已完成就诊");
                        llPayTime.setVisibility(View.VISIBLE);
                        llPayStyle.setVisibility(View.VISIBLE);
                    }
                }else {
                    tvStatusTip.setText("已成功取消订单");
                    tvStatus2.setText("未付款");
                    PayMoneyDivider.setVisibility(View.INVISIBLE);
                }
                break;
            // Rejected order: shows llBtn2 and no payment rows.
            case 3:
                tvStatus.setText("制作已驳回");
                tvStatusTip.setText("您的制作已被驳回，请您及时修改");
                tvStatus2.setText("未付款");
                llBtn2.setVisibility(View.VISIBLE);
                PayMoneyDivider.setVisibility(View.INVISIBLE);
                break;
            // Statuses 4 and 5 share one branch. The refund_status chain below covers 0 to 4; any
            // other value sets only the headline.
            case 4:
            case 5:
                tvStatus.setText("订单待就诊");
                // Refund under review: the refund amount row is shown, but not the refund time,
                // because no refund has completed.
                if (bean.getRefund_status()==1) {
                    llPayTime.setVisibility(View.VISIBLE);
                    llPayStyle.setVisibility(View.VISIBLE);
                    llPayMoney.setVisibility(View.VISIBLE);
                    llRefundMoney.setVisibility(View.VISIBLE);
                    tvStatusTip.setText("退款支付中心正在审核中，请您耐心等待");
                    tvStatus2.setText("退款审核中");
                } else if (bean.getRefund_status()==2) {
                    llPayTime.setVisibility(View.VISIBLE);
                    llPayStyle.setVisibility(View.VISIBLE);
                    llPayMoney.setVisibility(View.VISIBLE);
                    llRefundTime.setVisibility(View.VISIBLE);
                    llRefundMoney.setVisibility(View.VISIBLE);
                    tvStatusTip.setText("请您确认就诊人是否已完成就诊，部分退款成功");
                    tvStatus2.setText("部分退款");
                    llBtn5.setVisibility(View.VISIBLE);
                }else if (bean.getRefund_status()==3) {
                    llPayTime.setVisibility(View.VISIBLE);
                    llPayStyle.setVisibility(View.VISIBLE);
                    llPayMoney.setVisibility(View.VISIBLE);
                    llRefundTime.setVisibility(View.VISIBLE);
                    llRefundMoney.setVisibility(View.VISIBLE);
                    tvStatusTip.setText("请您确认就诊人是否已完成就诊，退款成功");
                    tvStatus2.setText("全部退款");
                } else if (bean.getRefund_status()==4) {
                    llPayTime.setVisibility(View.VISIBLE);
                    llPayStyle.setVisibility(View.VISIBLE);
                    llPayMoney.setVisibility(View.VISIBLE);
                    tvStatus2.setText("退款失败");
                    if(bean.getRefund_money()<bean.getMoney()) {
                        llBtn4.setVisibility(View.VISIBLE);
                        if (bean.getRefund_money()!=0) {
                            llRefundTime.setVisibility(View.VISIBLE);
                            llRefundMoney.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (bean.getRefund_status()==0){
                    llPayTime.setVisibility(View.VISIBLE);
                    llPayStyle.setVisibility(View.VISIBLE);
                    llPayMoney.setVisibility(View.VISIBLE);
                    PayMoneyDivider.setVisibility(View.INVISIBLE);
                    tvStatusTip.setText("请您确认就诊人是否已完成就诊，订单是否完成");
                    tvStatus2.setText("已付款");
                    llBtn4.setVisibility(View.VISIBLE);
                }
                break;
            // Completed visit. With refund_status 0 the pay time and pay style rows are not turned
            // on here; the branch hides the pay-time divider and shows llBtn6.
            case 6:
                tvStatus.setText("订单已完成就诊");
                if (bean.getRefund_status()==0) {
                    tvStatusTip.setText("就诊人已完成就诊");
                    tvStatus2.setText("已付款");
                    payTimeDivider.setVisibility(View.INVISIBLE);
                    llBtn6.setVisibility(View.VISIBLE);
                } else if (bean.getRefund_status()==1) {
                    llPayTime.setVisibility(View.VISIBLE);
                    llPayStyle.setVisibility(View.VISIBLE);
                    llPayMoney.setVisibility(View.VISIBLE);
                    llRefundMoney.setVisibility(View.VISIBLE);
                    tvStatusTip.setText("退款支付中心正在审核中，请您耐心等待");
                    tvStatus2.setText("退款审核中");
                } else if (bean.getRefund_status()==2) {
                    llPayTime.setVisibility(View.VISIBLE);
                    llPayStyle.setVisibility(View.VISIBLE);
                    llPayMoney.setVisibility(View.VISIBLE);
                    llRefundTime.setVisibility(View.VISIBLE);
                    llRefundMoney.setVisibility(View.VISIBLE);
                    tvStatusTip.setText("就诊人已完成就诊，部分退款成功");
                    tvStatus2.setText("部分退款");
                } else if (bean.getRefund_status()==3) {
                    llPayTime.setVisibility(View.VISIBLE);
                    llPayStyle.setVisibility(View.VISIBLE);
                    llPayMoney.setVisibility(View.VISIBLE);
                    llRefundTime.setVisibility(View.VISIBLE);
                    llRefundMoney.setVisibility(View.VISIBLE);
                    tvStatusTip.setText("就诊人已完成就诊，退款成功");
                    tvStatus2.setText("全部退款");
                } else if (bean.getRefund_status()==4) {
                    llPayTime.setVisibility(View.VISIBLE);
                    llPayStyle.setVisibility(View.VISIBLE);
                    llPayMoney.setVisibility(View.VISIBLE);
                    if(bean.getRefund_money()<bean.getMoney()) {
                        tvStatus2.setText(bean.getRefund_money()==0?"已付款":"部分退款");
                        tvStatusTip.setText(bean.getRefund_money()==0?"请您确认就诊人是否已完成就诊，订单是否完成":"请您确认就诊人是否已完成就诊，部分退款成功");
                        llBtn4.setVisibility(View.VISIBLE);
                        if (bean.getRefund_money()!=0) {
                            llRefundTime.setVisibility(View.VISIBLE);
                            llRefundMoney.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
        }
        // service_content is matched with String.contains, so any occurrence of the digit counts.
        // "1,2" and "12" both show both rows, "3" hides both, and null or empty hides both.
        // llService3 is never changed here.
        if (TextUtils.isEmpty(bean.getService_content())) {
            llService1.setVisibility(View.GONE);
            llService2.setVisibility(View.GONE);
        } else {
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
        }
        // Glide loads the doctor photo into the rounded avatar.
        Glide.with(this).load(bean.getDoctor_photo()).into(avatar);
        auditMemberAdapter.setAudits(bean.getAudit_list());
        tvServicePhone.setText(bean.getService_tel());
        tvContactsName.setText(bean.getService_doctor_name());
        // Publishes the URLs added to descList earlier in this method. The same list instance
        // backs the adapter.
        descAdapter.setNewData(descList);
        // Only "1" shows the yes text; every other value, including null, shows no. Only "2" hides
        // the medical-card address rows, so any other value keeps them and fills in the address.
        tvYiBao.setText(TextUtils.equals(bean.getHas_medical_card(),"1")?"有":"无");
        if (TextUtils.equals(bean.getHas_medical_card(),"2")) {
            findViewById(R.id.divideryibao).setVisibility(View.GONE);
            findViewById(R.id.address).setVisibility(View.GONE);
            findViewById(R.id.tvYiBaoAddress).setVisibility(View.GONE);
        } else {
            tvYiBaoAddress.setText(bean.getMedical_card_address());
        }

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
        // Department and hospital joined by a middle dot. Example: "Cardiology" and "City
        // Hospital" give "Cardiology · City Hospital".
        tvDepartment2.setText(bean.getDepartment_name()+" · "+bean.getHospital_name());
        tvRefundTime.setText(bean.getRefund_time());
        // After the switch, the pay-amount row is forced visible and its text is set again, so it
        // appears for every status, including unpaid ones where the switch hid only its divider.
        llPayMoney.setVisibility(View.VISIBLE);
        tvPayMoney.setText("¥"+bean.getMoney());

        // read-only accounts get no action buttons
        if (SPUtils.getBoolean("SP_REAONLY")) {
            // This runs last, so it hides all five button rows whatever the status branches
            // showed.
            llBtn6.setVisibility(View.GONE);
            llBtn5.setVisibility(View.GONE);
            llBtn4.setVisibility(View.GONE);
            llBtn3.setVisibility(View.GONE);
            llBtn2.setVisibility(View.GONE);
        }
    }

    /**
     * Only shows the message. No progress dialog needs closing, because loadData opens none.
     */
    @Override
    public void getDetailBeanFail(String msg) {
        ToastHelper.showToast(this,msg);
    }

    /**
     * Called after an agree or reject audit succeeds. It hides the progress dialog and closes the
     * screen.
     */
    @Override
    public void auditSuccess() {
        hideProgressDialog();
        ToastHelper.showToast(this,"操作成功");
        finish();
    }

    /**
     * Called after the cancel popup's request succeeds. It hides the progress dialog and closes
     * the screen.
     */
    @Override
    public void cancelSuccess() {
        hideProgressDialog();
        ToastHelper.showToast(this,"取消成功");
        finish();
    }

    /**
     * Builds the adapters that getDetailBeanSuccess fills: the charge list, the image grid and the
     * audit member list.
     */
    private void initRv() {
        moneyAdapter = new MoneyAdapter2();
        rvMoney.setLayoutManager(new LinearLayoutManager(this));
        rvMoney.setAdapter(moneyAdapter);
        // Images are laid out three per row. setCanEdit(false) puts DescAdapter in its
        // non-editable mode for this read-only detail view.
        rvDesc.setLayoutManager(new GridLayoutManager(this,3));
        descAdapter = new DescAdapter(R.layout.item_desc,descList,this);
        descAdapter.setCanEdit(false);
        rvDesc.setAdapter(descAdapter);
        // Tapping an image opens the photo viewer on the full URL list, starting at the tapped
        // position.
        descAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.imgPic:
                        Intent intent = new Intent(DetailOrderActivity.this, PhotoViewAcitiviy.class);
                        // If the list holds an "upload" entry, the last element is dropped before
                        // the viewer gets the list. This assumes the entry is last. Example: [a,
                        // b, "upload"] becomes [a, b].
                        if (descList.contains("upload")){
                            ArrayList<String> tempList = new ArrayList<>();
                            for (int i = 0; i < descList.size()-1; i++) {
                                tempList.add(descList.get(i));
                            }
                            intent.putStringArrayListExtra("image_urls",tempList);
                        }else {
                            intent.putStringArrayListExtra("image_urls", descList);
                        }
                        intent.putExtra("image_index",position);
                        // Marks the images as network URLs for the viewer. The position is passed
                        // unchanged.
                        intent.putExtra("from","net");
                        startActivityForResult(intent,DELETE_IMAGE);
                        break;
                }
            }
        });
        // The audit members are listed vertically and filled by setAudits in getDetailBeanSuccess.
        rvAuditMember.setLayoutManager(new LinearLayoutManager(this));
        auditMemberAdapter = new AuditMemberAdapter();
        rvAuditMember.setAdapter(auditMemberAdapter);

    }

    /**
     * Routes every click registered in onCreate. The cases that use mBean assume the detail has
     * already loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            // Both cancel buttons open the same cancel-reason popup.
            case R.id.tvCancelOrder3:
            case R.id.tvCancelOrder2:
                showpop();
                break;
            case R.id.tvCancelReject:
                OperateDialog.build2(this, "温馨提示", "请确认是否取消驳回申请", "确认", new OperateDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean cancel) {

                    }
                });
                break;
            case R.id.tvRefuse:
                showRejectWindow();
                break;
            case R.id.tvAgree:
                // Agree sends result 2 with an empty reason. Reject sends 3 with the typed reason,
                // from showRejectWindow.
                orderPresenter.auditOrder(mBean.getOrder_code(),"", 2);
                break;
            case R.id.tvCopyAppointmentNo:
                // Copies what the view shows rather than a bean field, so before the detail loads
                // it copies the layout's initial text.
                ClipboardUtil.clipboardCopyText(this,tvInfo1.getText().toString());
                ToastUtil.showCenterToast("复制成功");
                break;
            case R.id.tvCopyOrderNo:
                ClipboardUtil.clipboardCopyText(this,tvOrderNo.getText().toString());
                ToastUtil.showCenterToast("复制成功");
                break;
            case R.id.tvRefund:
            // Both refund buttons open the same refund popup.
            case R.id.tvRefund2://申请退款
                showRefundWindow();
                break;
            case R.id.tvComplete:
            // The order is finished only after the confirm dialog, and by mOrderId rather than the
            // order code. The dialog's cancel flag is not read.
            case R.id.tvComplete2://订单完成
                OperateDialog.build(this,"温馨提示", "确认完成该笔订单吗？", "确认", new OperateDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean cancel) {
                        orderPresenter.finishOrder(mOrderId);
                    }
                });

                break;
            case R.id.tvDaoHang:
                // The map chooser opens below its anchor. Each of the three items parses the
                // hospital coordinate strings into doubles and hands them to MapUtil with the
                // hospital name.
                MapPopWindow mapPopWindow = new MapPopWindow(this);
                mapPopWindow.setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
                mapPopWindow.setPopupGravity(Gravity.BOTTOM);
                mapPopWindow.getContentView().findViewById(R.id.tvGaoDe).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // A coordinate that will not parse, or a null bean, throws inside the try;
                        // the stack trace is printed and the popup still closes.
                        try {
                            MapUtil.gotoGaodeMap(DetailOrderActivity.this,Double.parseDouble(mBean.getHospital_latitude()),Double.parseDouble(mBean.getHospital_longitude()),mBean.getHospital_name());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        mapPopWindow.dismiss();
                    }
                });
                mapPopWindow.getContentView().findViewById(R.id.tvBaiDu).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        try {
                            MapUtil.gotoBaiduMap(DetailOrderActivity.this,Double.parseDouble(mBean.getHospital_latitude()),Double.parseDouble(mBean.getHospital_longitude()),mBean.getHospital_name());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        mapPopWindow.dismiss();
                    }
                });
                mapPopWindow.getContentView().findViewById(R.id.tvTengXun).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        try {
                            MapUtil.gotoTengxunMap(DetailOrderActivity.this,Double.parseDouble(mBean.getHospital_latitude()),Double.parseDouble(mBean.getHospital_longitude()),mBean.getHospital_name());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        mapPopWindow.dismiss();
                    }
                });
                mapPopWindow.showPopupWindow();
                break;
            case R.id.tvXiuGai:
                // MainActivity is started first and then the create-order screen, so the
                // create-order screen opens on top. It receives the loaded bean and true.
                startActivity(new Intent(this, MainActivity.class));
                CreateOrderActivity.goIntent2(this, mBean,true);
                break;
            default:
                break;
        }
    }

    /**
     * Reuses RejectWindow as a refund form. It shows the money fields, relabels the reason texts
     * and sends the refund request from its confirm button.
     */
    private void showRefundWindow() {
        RejectWindow rejectWindow = new RejectWindow(this);
        rejectWindow.setKeyboardAdaptive(true);
        rejectWindow.setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        View contentView = rejectWindow.getContentView();
        EditText reason = contentView.findViewById(R.id.etReason);
        EditText refundMoney = contentView.findViewById(R.id.etMoney);
        contentView.findViewById(R.id.llMoney).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.tvMoney).setVisibility(View.VISIBLE);
        reason.setHint("请输入退款原因");
        Button tvSure = contentView.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure);
        TextView tvReason = contentView.findViewById(R.id.tvReason);
        TextView tvReason2 = contentView.findViewById(R.id.textView2);
        TextView tvWordNum = contentView.findViewById(R.id.tvWordNum);
        tvReason.setText("退款原因");
        tvReason2.setText("退款原因");
        // Confirm starts disabled. setSelected follows setEnabled so the button's selected-state
        // styling matches whether it can be pressed.
        tvSure.setEnabled(false);
        tvSure.setSelected(false);
        // Both fields get a watcher that checks the same condition, so whichever field changes
        // last decides the button state. Confirm is enabled only while both the reason and the
        // amount are non-empty.
        refundMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (reason.length()>0&&refundMoney.getText().toString().length()>0) {
                    tvSure.setEnabled(true);
                    tvSure.setSelected(true);
                } else {
                    tvSure.setEnabled(false);
                    tvSure.setSelected(false);
                }
            }
        });
        reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (reason.length()>0&&refundMoney.getText().toString().length()>0) {
                    tvSure.setEnabled(true);
                    tvSure.setSelected(true);
                } else {
                    tvSure.setEnabled(false);
                    tvSure.setSelected(false);
                }
                // Shows the reason length out of 100; for example, 37 characters give "37/100". No
                // limit is enforced here.
                tvWordNum.setText(s.toString().length()+"/100");
            }
        });
        contentView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectWindow.dismiss();
            }
        });
        contentView.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Float.parseFloat throws NumberFormatException on text that is not a number, such
                // as a lone "." typed into the money field. The button only checks that the text
                // is not empty, so such text is reported here and the window stays open.
                float money;
                try {
                    money = Float.parseFloat(refundMoney.getText().toString());
                } catch (NumberFormatException e) {
                    ToastHelper.showToast(DetailOrderActivity.this,"请输入正确的退款金额");
                    return;
                }
                // The popup closes and the progress dialog opens only after the amount parses.
                // onFailure hides the dialog if the request fails.
                rejectWindow.dismiss();
                showProgressDialog();
                // The refund goes by the payment order id, not by the order code that cancel and
                // audit use.
                orderPresenter.refund(mBean.getPay_order_id(),reason.getText().toString(),money);
            }
        });
        rejectWindow.setPopupGravity(Gravity.BOTTOM);
        rejectWindow.showPopupWindow();
    }
    /**
     * Builds the cancel popup. It hides the radio group and its label so only the free-text reason
     * is asked for, and the confirm button sends the cancel request.
     */
    private void showpop() {
        CancelPopWindow cancelPopWindow = new CancelPopWindow(this);
        cancelPopWindow.setKeyboardAdaptive(true);
        cancelPopWindow.setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        View contentView = cancelPopWindow.getContentView();
        EditText reason = contentView.findViewById(R.id.ed_zhusu);
        reason.setHint("请填写取消原因");
        Button tvSure = contentView.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure);
        TextView tvReason = contentView.findViewById(R.id.tv1);
        RadioGroup rbGroup = contentView.findViewById(R.id.rb1);
        tvReason.setVisibility(View.GONE);
        rbGroup.setVisibility(View.GONE);
        tvSure.setEnabled(false);
        tvSure.setSelected(false);
        reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled only while the reason is non-empty, so an empty cancel reason
                // cannot be sent.
                if (s.length()>0) {
                    tvSure.setEnabled(true);
                    tvSure.setSelected(true);
                } else {
                    tvSure.setEnabled(false);
                    tvSure.setSelected(false);
                }
            }
        });
        contentView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelPopWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelPopWindow.dismiss();
            }
        });
        contentView.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels by order code. Success reaches cancelSuccess, which closes the screen;
                // failure reaches onFailure, which closes the progress dialog.
                cancelPopWindow.dismiss();
                showProgressDialog();
                orderPresenter.cancelOrder(mBean.getOrder_code(),reason.getText().toString());
            }
        });
        cancelPopWindow.setPopupGravity(Gravity.BOTTOM);
        cancelPopWindow.showPopupWindow();
    }

    /**
     * Builds the reject popup. The confirm button, enabled only while a reason is typed, sends
     * audit result 3 with that reason.
     */
    private void showRejectWindow() {
        RejectWindow rejectWindow = new RejectWindow(this);
        rejectWindow.setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        View contentView = rejectWindow.getContentView();
        EditText reason = contentView.findViewById(R.id.etReason);
        Button tvSure = contentView.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure);
        tvSure.setEnabled(false);
        tvSure.setSelected(false);
        TextView tvWordNum = contentView.findViewById(R.id.tvWordNum);
        reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()>0) {
                    tvSure.setEnabled(true);
                    tvSure.setSelected(true);
                } else {
                    tvSure.setEnabled(false);
                    tvSure.setSelected(false);
                }
                // Same length counter as the refund form; for example, 5 characters give "5/100".
                tvWordNum.setText(s.toString().length()+"/100");
            }
        });
        contentView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectWindow.dismiss();
            }
        });
        contentView.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the popup before showing progress means the dialog is not hidden behind
                // the popup. auditSuccess or onFailure hides it again.
                rejectWindow.dismiss();
                showProgressDialog();
                orderPresenter.auditOrder(mBean.getOrder_code(),reason.getText().toString(), 3);
            }
        });
        rejectWindow.setPopupGravity(Gravity.BOTTOM);
        rejectWindow.showPopupWindow();
    }


}
