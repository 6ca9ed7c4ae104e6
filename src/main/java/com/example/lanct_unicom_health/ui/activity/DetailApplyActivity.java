/*
 * Shows the details of one service application order, identified by the orderId extra, and lets
 * the user open the patient's health records or cancel the order. Every onResume rebinds the
 * views, creates a fresh DetailPresenter and list adapter, and asks the presenter for the order.
 * The activity is handed to the presenter through setVM and implements the view callbacks
 * getApplyOrderInfoSuccess and onFailure. The success callback fills the screen, applies
 * status-specific labels and button visibility, and wires the copy and cancel buttons. The loaded
 * order is stored in mAppointmentDetailBean, which the health-record and create-order buttons
 * depend on, and descList holds the attachment URLs that the image viewer reads.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.DescAdapter;
import com.example.lanct_unicom_health.util.OpenActivityUtils;
import com.example.lanct_unicom_health.widget.CancelPopWindow;
import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.Network;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.AppointmentDetailBean;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.bean.LoginClientBean;
import com.example.lib_network.bean.ServiceLoginBean;
import com.example.lib_network.bean.UploadFileBean;
import com.example.lib_network.mvp.doc.DetailPresenter;
import com.example.lib_network.mvp.doc.IDetailApplyView;
import com.example.lib_network.util.SPUtils;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

public class DetailApplyActivity extends FragmentActivity implements IDetailApplyView, View.OnClickListener {
    public static boolean isCreate = false;
    private List<ServiceLoginBean.Permission> permission;
    /**
     * Never changes from false in this class, so the adapter built in initRv always receives
     * false.
     */
    private boolean canEdit = false;
    private String url;
    private CheckBox cb1,cb2,cb3;
    private ImageView imgSign;
    private TextView etArea,etDepartment,etDoctor,tvCertificateNo,ed_zhusu,tvName,tvSex,tvAge,tvPhone,tvInfo4,tvInfo3,tvInfo2,tvInfo1;
    private TextView etHospital,tvDate;
    private TextView tvStatus,mTvSure;
    private TextView tvStatusTip;
    private LinearLayout llBtn;
    public ProgressDialog progressDialog;
    private RecyclerView rvDesc;
    private DescAdapter descAdapter;
    /**
     * Holds the same attachment URLs shown by descAdapter; the image click handler reads this list
     * to build the viewer's URL list.
     */
    private ArrayList<String> descList;
    private DetailPresenter detailPresenter;
    /**
     * Null until getApplyOrderInfoSuccess runs; the llCheck handler checks for null, but the
     * tvSure handler passes the field on as it is.
     */
    private AppointmentDetailBean mAppointmentDetailBean;
    private String orderId;
    /**
     * Request code passed to startActivityForResult when opening the photo viewer.
     */
    private int DELETE_IMAGE = 14;

    /**
     * The orderId put here is read back from the intent in every onResume.
     */
    public static void goIntent(Context context, String orderId) {
        Intent intent = new Intent(context, DetailApplyActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the unread counts of the NIM message service each time the screen becomes
        // visible.
        NIMClient.getService(MsgService.class).clearAllUnreadCount();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_file);
        //状态栏字体黑色
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // All setup is in onResume rather than onCreate, so each return to this screen rebinds
        // views, rebuilds the presenter and adapter, and reloads the order from the server.
        orderId = getIntent().getStringExtra("orderId");
        cb1 = findViewById(R.id.cb1);
        cb2 = findViewById(R.id.cb2);
        cb3 = findViewById(R.id.cb3);
        tvInfo4 = findViewById(R.id.tvInfo4);

        llBtn = findViewById(R.id.llBtn);
        tvInfo3 = findViewById(R.id.tvInfo3);
        tvInfo2 = findViewById(R.id.tvInfo2);
        tvInfo1 = findViewById(R.id.tvInfo1);
        imgSign = findViewById(R.id.imgSign);


        etArea = findViewById(R.id.etArea);
        etDepartment = findViewById(R.id.etDepartment);
        etHospital = findViewById(R.id.etHospital);
        etArea = findViewById(R.id.etArea);
        etDoctor = findViewById(R.id.etDoctor);
        tvDate = findViewById(R.id.tvDate);
        tvStatusTip = findViewById(R.id.tvStatusTip);
        tvStatus = findViewById(R.id.tvStatus);
        ed_zhusu = findViewById(R.id.ed_zhusu);
        tvName = findViewById(R.id.tvName);
        tvSex = findViewById(R.id.tvSex);
        tvAge = findViewById(R.id.tvAge);
        tvPhone = findViewById(R.id.tvPhone);
        mTvSure = findViewById(R.id.tvSure);
        rvDesc = findViewById(R.id.rvDesc);




        tvCertificateNo=findViewById(R.id.tvCertificateNo);
        // The presenter is created and given this view before loadData, which calls it, so the
        // reload at the end of onResume has a target for its results.
        detailPresenter = new DetailPresenter();
        detailPresenter.setVM(this);
        // A new list is created before initRv because the adapter is constructed around this list
        // object.
        descList = new ArrayList<>();
        initRv();
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.llCheck).setOnClickListener(this);
        findViewById(R.id.tvSure).setOnClickListener(this);
        loadData();
    }

    private void loadData() {
        // Passes orderId through without checks; it is null if the activity was started without
        // the extra.
        detailPresenter.getServiceApplyOrderInfo(orderId);
    }

    private void initRv() {
        // Attachments are laid out in a grid three items wide.
        rvDesc.setLayoutManager(new GridLayoutManager(this,3));
        descAdapter = new DescAdapter(R.layout.item_desc,descList,this);
        descAdapter.setCanEdit(canEdit);

        rvDesc.setAdapter(descAdapter);
        descAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.imgPic:
                        Intent intent = new Intent(DetailApplyActivity.this, PhotoViewAcitiviy.class);
                        // If the list contains the literal entry "upload", the last element is
                        // left out of the viewer list. For example, [a, b, upload] becomes [a, b];
                        // a list without that entry is passed whole.
                        if (descList.contains("upload")) {
                            ArrayList<String> urls = new ArrayList<>();
                            for (int i = 0; i < descList.size() - 1; i++) {
                                urls.add(descList.get(i));
                            }
                            intent.putStringArrayListExtra("image_urls", urls);
                        } else {
                            intent.putStringArrayListExtra("image_urls", descList);
                        }

                        // The tapped adapter position becomes the starting image index in the
                        // viewer, and "from" is set to "net".
                        intent.putExtra("image_index", position);
                        intent.putExtra("from", "net");
                        startActivityForResult(intent, DELETE_IMAGE);
                        break;

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.llCheck:
                // The records page needs patient fields from the loaded order, so the tap does
                // nothing until the order has arrived.
                if(mAppointmentDetailBean!=null){
                    jumptoHealthReport();
                }
                break;
            case R.id.tvSure:
                // Hands the current order to the create-order screen; before loading finishes,
                // this value is null.
                CreateOrderActivity.goIntent(this, mAppointmentDetailBean);
                break;

        }
    }

    private void jumptoHealthReport(){
        // Two-step flow: first fetch client credentials from the doctor login endpoint, then open
        // the patient records page with them.
        Network.getInstance().loginClient("https://api.health-service.example/api/doctor/loginClient")
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<LoginClientBean>() {
                    @Override
                    public void success(HttpResult<LoginClientBean> response) {
                        // Only a response with code 0 and non-null data opens the page; any other
                        // successful response is dropped without a message.
                        if(response.getCode()==0&&response.getData()!=null){
                            // The query carries the patient name and card number from the loaded
                            // order, the clientId, the fixed values idDoctor=1 and city=321000,
                            // and a token made of token_type, a space and access_token.
                            OpenActivityUtils.INSTANCE.startH5tAc2(DetailApplyActivity.this,
                                    "https://records.health-service.example/patientRecords?name="+mAppointmentDetailBean.getPatient_name()+"&clientId="+response.getData().getClientId()+"&idDoctor="+1+"&city="+321000+"&cardNo="+mAppointmentDetailBean.getPatient_card_no()+"&token="+response.getData().getToken_type()+" "+response.getData().getAccess_token());

                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.showCenterToast(msg);

                    }
                });


    }

    @Override
    public void onFailure(String msg) {
        // Falls back to a generic network-error message when the presenter gives an empty or null
        // message.
        ToastUtil.showCenterToast(TextUtils.isEmpty(msg) ? "网络异常，请重试" : msg);
    }

    public void showProgressDialog() {
        showProgressDialog("正在加载，请稍候...");
    }

    public void showProgressDialog(String content) {
        // Created lazily and then reused for the activity's lifetime.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, 0);
        }
        // Returns early if the dialog is already up, so repeated calls do not stack dialogs, and
        // if the activity is finishing, so the dialog is not shown on a window that is going away.
        if (progressDialog.isShowing() || isFinishing()) return;
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(TextUtils.isEmpty(content) ? "正在加载，请稍后..." : content);
        progressDialog.show();

    }

    public void hideProgressDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void getApplyOrderInfoSuccess(AppointmentDetailBean data) {
        // The catch covers any null value met while binding, such as a null file list; binding
        // stops at that point, fields set earlier keep their values, and a data-error toast is
        // shown.
        try {
            mAppointmentDetailBean = data;
            tvInfo3.setText(data.getApply_type_name());
            // service_content is matched by substring. For example, "1,3" shows llService1, hides
            // llService2, and checks cb1 and cb3; an empty value hides both sections and unchecks
            // all three boxes.
            if(TextUtils.isEmpty(mAppointmentDetailBean.getService_content())){
                cb1.setChecked(false);
                cb2.setChecked(false);
                cb3.setChecked(false);
                findViewById(R.id.llService1).setVisibility(View.GONE);
                findViewById(R.id.llService2).setVisibility(View.GONE);
            }else {
                findViewById(R.id.llService1).setVisibility(data.getService_content().contains("1")?View.VISIBLE:View.GONE);
                findViewById(R.id.llService2).setVisibility(data.getService_content().contains("2")?View.VISIBLE:View.GONE);
                cb1.setChecked(data.getService_content().contains("1"));
                cb2.setChecked(data.getService_content().contains("2"));
                cb3.setChecked(data.getService_content().contains("3"));
            }

            // Area, department, doctor and hospital each show the platform-recommended label when
            // the server value is empty.
            etArea.setText(TextUtils.isEmpty(data.getArea_name())?"平台推荐":data.getArea_name());
            etDepartment.setText(TextUtils.isEmpty(data.getDepartment_name())?"平台推荐":data.getDepartment_name());
            etDoctor.setText(TextUtils.isEmpty(data.getDoctor_name())?"平台推荐":data.getDoctor_name());
            etHospital.setText(TextUtils.isEmpty(data.getHospital_name())?"平台推荐":data.getHospital_name());



            tvDate.setText(data.getVisit_time());
            tvName.setText(data.getPatient_name());
            tvSex.setText(data.getPatient_sex());
            tvAge.setText(data.getPatient_age());
            tvCertificateNo.setText(data.getPatient_card_no());
            tvPhone.setText(data.getPatient_phone());
            ed_zhusu.setText(data.getDisease_desc());
            // The URLs go to the adapter as a new list. descList is cleared and refilled in place
            // so that the click handler, which holds descList, sees the same URLs.
            List<String> lists = new ArrayList<>();
            for(UploadFileBean uploadFileBean:data.getFile_list()){
                lists.add(uploadFileBean.getFile_url());
            }
            descAdapter.setNewData(lists);
            descList.clear();
            descList.addAll(lists);
            tvInfo1.setText(data.getOrder_no());
            tvInfo2.setText(data.getCreate_time());
            tvInfo4.setText(data.getVip_user_phone());
            // The signature section is only made visible here and is never hidden; when there is
            // no signature, it keeps its layout visibility.
            if (!TextUtils.isEmpty(data.getSignature())){
                Glide.with(this).load(data.getSignature()).into(imgSign);
                findViewById(R.id.clSign).setVisibility(View.VISIBLE);
            }
            // Status 0 awaits order creation and shows the button row; 1 is in progress; 2 is
            // complete; 3 is cancelled. All four cases disable the checkboxes, while any other
            // status leaves labels and buttons as the layout defines them.
            switch (data.getStatus()) {
                case 0:
                    cb1.setEnabled(false);
                    cb2.setEnabled(false);
                    cb3.setEnabled(false);
                    tvStatusTip.setVisibility(View.GONE);
                    tvStatus.setText("待制作订单");
                    llBtn.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // Within status 1, order_status 1 means under review and 3 means rejected; any
                    // other order_status leaves tvStatus and the tip text unchanged.
                    if(data.getOrder_status()==1){
                        tvStatus.setText("制作审核中");
                        tvStatusTip.setText("审核员还在审核中，请耐心等待审核结果");
                    }else if(data.getOrder_status()==3){
                        tvStatus.setText("制作已驳回");
                    }
                    llBtn.setVisibility(View.GONE);
                    cb1.setEnabled(false);
                    cb2.setEnabled(false);
                    cb3.setEnabled(false);

                    break;
                case 2:
                    tvStatus.setText("制作完成");
                    tvStatusTip.setVisibility(View.GONE);
                    llBtn.setVisibility(View.GONE);
                    cb1.setEnabled(false);
                    cb2.setEnabled(false);
                    cb3.setEnabled(false);

                    break;
                case 3:
                    llBtn.setVisibility(View.GONE);
                    cb1.setEnabled(false);
                    cb2.setEnabled(false);
                    cb3.setEnabled(false);
                    // A cancel value of "1" shows the patient-cancelled text and anything else the
                    // hospital-cancelled text; cancelAppointment sends "1" when the right radio
                    // button is chosen.
                    if(TextUtils.equals(data.getCancel(),"1")){
                        tvStatus.setText("就诊人已取消申请单");
                        tvStatusTip.setText("就诊人临时有事，约不到时间");
                    }else {
                        tvStatus.setText("医院已取消申请单");
                        tvStatusTip.setText("专家临时有事，预约不到时间");
                    }

                    break;
            }


            // Runs after the status switch, so a read-only menu permission hides the button row
            // even for status 0.
            String menu = SPUtils.getString("SP_MENU");

            if(!TextUtils.isEmpty(menu)&&menu.contains("VIP-ORDER-READONLY")){
                llBtn.setVisibility(View.GONE);
            }
            // Copies the order number currently shown in tvInfo1, not a field of the order object.
            findViewById(R.id.tvCopy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showCenterToast("复制成功");
                    ClipboardUtil.clipboardCopyText(DetailApplyActivity.this, tvInfo1.getText().toString());
                }
            });

            // A new popup and new listeners are built on each tap, so no state carries over from
            // an earlier attempt.
            findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final CancelPopWindow editPopWindow = new CancelPopWindow(DetailApplyActivity.this);
                    editPopWindow.setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
                    editPopWindow.setKeyboardAdaptive(true);
                    View popView = editPopWindow.getContentView();
                    final RadioButton left = popView.findViewById(R.id.rbLeft);
                    final RadioButton right = popView.findViewById(R.id.rbRight);
                    final EditText reason = popView.findViewById(R.id.ed_zhusu);
                    final Button tvSure = popView.findViewById(R.id.tvSure);
                    // The confirm button starts disabled and becomes enabled only when the reason
                    // is non-empty and one of the two radio buttons is checked.
                    tvSure.setEnabled(false);
                    tvSure.setSelected(false);
                    reason .addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Same condition as the two radio listeners below; a change to the
                            // text or to either button can flip it, so each of them recomputes it.
                            if(s.length()>0&&(left.isChecked()||right.isChecked())){
                                tvSure.setEnabled(true);
                                tvSure.setSelected(true);
                            }else {
                                tvSure.setEnabled(false);
                                tvSure.setSelected(false);
                            }
                        }
                    });



                    // Checking or unchecking the left option re-evaluates whether the confirm
                    // button should be enabled.
                    left.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if(reason.getText().length()>0&&(left.isChecked()||right.isChecked())){
                                tvSure.setEnabled(true);
                                tvSure.setSelected(true);
                            }else {
                                tvSure.setEnabled(false);
                                tvSure.setSelected(false);
                            }
                        }
                    });

                    // The right option does the same check, so the button reacts whichever radio
                    // button changes.
                    right.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if(reason.getText().length()>0&&(left.isChecked()||right.isChecked())){
                                tvSure.setEnabled(true);
                                tvSure.setSelected(true);
                            }else {
                                tvSure.setEnabled(false);
                                tvSure.setSelected(false);
                            }
                        }
                    });



                    // Both the popup's cancel text and its close icon only dismiss the popup and
                    // send nothing.
                    popView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            editPopWindow.dismiss();
                        }
                    });
                    popView.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            editPopWindow.dismiss();
                        }
                    });

                    popView.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The toast appears when neither option is checked, but the code then
                            // still goes on to dismiss the popup and send the request.
                            if(!left.isChecked()&&!right.isChecked()){
                                ToastUtil.showCenterToast("请选择取消方");
                            }
                            editPopWindow.dismiss();
                            // The progress dialog shown here is hidden in the request's
                            // onCompleted callback.
                            showProgressDialog();
                            // The left option maps to cancel code "2" and anything else to "1";
                            // the reason is the text typed in the popup.
                            cancelAppointment(reason.getText().toString(),left.isChecked()?"2":"1");
                        }
                    });

                    editPopWindow.setPopupGravity(Gravity.BOTTOM);
                    editPopWindow.showPopupWindow();
                }
            });

        } catch (NullPointerException ex) {
            ToastUtil.showCenterToast("数据异常");
            ex.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only calls super without setIntent, so getIntent in onResume keeps returning the intent
        // that first started the activity.
        super.onNewIntent(intent);
    }

    /**
     * Sends the cancellation as a JSON body with the payer id stored under "pay_id", the cancel
     * code, this screen's orderId as "id", and the reason text.
     */
    private void cancelAppointment(String reason,String cancel) {
        HashMap<String, String> map = new HashMap<>();
        map.put("apply_user_id", SPUtils.getString("pay_id"));
        map.put("cancel", cancel);
        map.put("id", orderId);
        map.put("reason", reason);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Network.getInstance().cancelApplyOrder("https://accompany.health-service.example/api/applyOrder/am/cancelApplyOrder",body)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<Object>() {
                    @Override
                    public void success(HttpResult<Object> response) {
                        // On code 0 the screen closes and shows a success toast; any other code
                        // shows the server's message and keeps the screen open.
                        if (0 == response.getCode()) {
                            finish();
                            ToastUtil.showCenterToast("取消成功");
                        } else {
                            ToastUtil.showCenterToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.showCenterToast(msg);
                    }

                    // Calls super first, then hides the progress dialog that was opened before
                    // cancelAppointment was called.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        hideProgressDialog();

                    }
                });


    }

}
