/*
 * Runs a screen that fills in and submits a medical appointment order, either as a new order built
 * on an existing appointment or as an edit of one, chosen by the "isRevise" extra. onCreate reads
 * the AppointmentDetailBean from the "data" extra, finds the views, seeds the picture and charge
 * lists and copies the bean into the form through refreshUi. Hospital, department and doctor
 * choices arrive as AppointmentExpertEvent posts, and charge-row changes arrive as String posts.
 * Contact and auditor pickers fill a pop-up list through the presenter's success callbacks, while
 * picked pictures are uploaded one request each and appended to descList. The submit branch of
 * onClick validates the form, and createOrder turns it into a JSON body for the presenter's create
 * or edit call.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lanct_unicom_health.MainActivity;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.DescAdapter;
import com.example.lanct_unicom_health.adapter.MoneyAdapter;
import com.example.lanct_unicom_health.adapter.PersonAdapter;
import com.example.lanct_unicom_health.adapter.ReviewerAdapter;
import com.example.lanct_unicom_health.ui.contract.CreateOrderPresenter;
import com.example.lanct_unicom_health.ui.contract.ICreateOrderView;
import com.example.lanct_unicom_health.ui.dialog.OperateDialog;
import com.example.lanct_unicom_health.ui.fragment.SublimePickerFragment;
import com.example.lanct_unicom_health.util.GifSizeFilter;
import com.example.lanct_unicom_health.util.OpenActivityUtils;
import com.example.lanct_unicom_health.widget.EmptyView;
import com.example.lanct_unicom_health.widget.Glide4Engine;
import com.example.lanct_unicom_health.widget.PersonPopWindow;
import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.Network;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.ApplyOrderPic;
import com.example.lib_network.bean.AppointmentDetailBean;
import com.example.lib_network.bean.AppointmentExpertEvent;
import com.example.lib_network.bean.DockingDoctorReq;
import com.example.lib_network.bean.DockingDoctorSeq;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.bean.MoneyBean;
import com.example.lib_network.bean.ReviewerSeq;
import com.example.lib_network.bean.UploadFileBean;
import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * Implements TextWatcher and OnCheckedChangeListener so the watched text fields and the four radio
 * buttons that initView registers all report here, and each of those reports ends in
 * judgeCanClick.
 */
public class CreateOrderActivity extends BaseActivity implements View.OnClickListener, ICreateOrderView, TextWatcher , CompoundButton.OnCheckedChangeListener {

    private RecyclerView rvDesc;
    private TextView tvInfo1;
    private TextView tvInfo2;
    private EditText ed_zhusu;
    private TextView tvInfo4;
    private TextView tvInfo5;
    private ImageView imgBack;
    private ImageView imgSign;
    private Button tvSure;
    private TextView tvName;
    private TextView tvSex;
    private TextView tvAge;
    private TextView tvCertificateNo;
    private TextView tvPhone;
    private TextView etArea;
    private TextView etHospital;
    private TextView etDepartment;
    private TextView etDoctor;
    private TextView tvHospital;
    private TextView tvDepartment;
    private TextView tvDoctor;
    private EditText etAddress;
    private TextView tvStartTime;
    private RadioButton rbAM;
    private RadioButton rbPM;
    private TextView etPrice;
    private RecyclerView rvMoney;
    private TextView tvYiBaoAddress;
    private EditText etYiBaoAddress;
    private RadioButton rbWu;
    private RadioButton rbYou;
    private EditText etRemark;
    private CheckBox cb1;
    private CheckBox cb2;
    private CheckBox cb3;
    /**
     * Lower bound used by updateInfoView: while it is non-empty, a chosen date on or before it is
     * rejected.
     */
    private String beginTime;
    private String editEndDate;
    private String editName;
    private String editStartDate;
    /**
     * Set to an empty string when updateInfoView rejects a date while isCreate is true.
     */
    private String finishTime;
    private boolean isFinishTime = false;
    /**
     * Static, so every instance shares it; while true, updateInfoView writes an accepted date into
     * tvStartTime, and otherwise it stores the date in the editEndDate field.
     */
    public static boolean isCreate = true;
    private CreateOrderPresenter createOrderPresenter;
    /**
     * Latest hospital, department and doctor choice received as an AppointmentExpertEvent; null
     * until the first event. showPop and the pop-up list's refresh and load-more refuse to run
     * while it is null, and createOrder reads its ids and names.
     */
    private AppointmentExpertEvent selectBean;
    private DescAdapter descAdapter;
    /**
     * Appointment passed in the "data" extra. It supplies the patient fields of every request and,
     * when editing, the fallback for any choice not made again.
     */
    private AppointmentDetailBean mAppointmentDetailBean;
    /**
     * True only when opened through goIntent2 with isRevise set. It selects the edit request,
     * hides the applicant and patient sections, and triggers the fetch of the current auditor's
     * name.
     */
    private boolean mIsRevise;
    /**
     * Ensures the three selection text watchers are attached only once, on the first
     * AppointmentExpertEvent.
     */
    private boolean mSelectWatchersAdded;
    private MoneyAdapter moneyAdapter;
    private TextView tvContacts;
    private TextView tvAuditor;

    /**
     * Opens the screen in create mode: no "isRevise" extra is put, so onCreate reads it as false.
     */
    public static void goIntent(Context context, AppointmentDetailBean mAppointmentDetailBean) {
        Intent intent = new Intent(context, CreateOrderActivity.class);
        intent.putExtra("data", mAppointmentDetailBean);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with an explicit mode flag; passing true makes onCreate and refreshUi treat
     * it as an edit of the given appointment.
     */
    public static void goIntent2(Context context, AppointmentDetailBean mAppointmentDetailBean, boolean isRevise) {
        Intent intent = new Intent(context, CreateOrderActivity.class);
        intent.putExtra("data", mAppointmentDetailBean);
        intent.putExtra("isRevise", isRevise);

        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        createOrderPresenter = new CreateOrderPresenter();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColorInt(getResources().getColor(R.color.color_F5F5F5))
                .init();
        mIsRevise = getIntent().getBooleanExtra("isRevise", false);
        // Hands this activity to the presenter as its ICreateOrderView, so the presenter's success
        // and failure results land in the callback methods further down.
        createOrderPresenter.setVM(this);
        mAppointmentDetailBean = (AppointmentDetailBean) getIntent().getSerializableExtra("data");
        // initView has to run before initRv and refreshUi, because both of them write into the
        // views it looks up.
        initView();
        new MoneyBean().setPosition(0);
        // The charge list starts with one blank row, so the form shows a row to fill in even when
        // nothing is loaded.
        moneyBeanList.add(new MoneyBean());
        descList = new ArrayList<>();
        // The marker string "upload" is kept as the last entry of descList. It is not a picture
        // URL: createOrder skips it, addPicData moves it back to the end, and the viewer branch
        // leaves it out.
        descList.add("upload");
        initRv();
        refreshUi();
        if (mIsRevise) {
            // In edit mode the full reviewer list is fetched only to show the current auditor's
            // name. The first entry whose user id equals the appointment's audit_user_id is shown
            // and the loop returns. A non-zero code or no match leaves tvAuditor as it was, and
            // submit then refuses an empty auditor.
            Network.getInstance()
                    .getReviewerAllList("https://api.example/api/user/getReviewerAllList")
                    .compose(RxSchedulersUtils.io_main())
                    .subscribe(new HttpResultSubscriber<List<ReviewerSeq>>() {

                        @Override
                        public void success(HttpResult<List<ReviewerSeq>> result) {
                            if (result.getCode() == 0) {
                                for (ReviewerSeq reviewerSeq : result.getData()) {
                                    if (reviewerSeq.getUser_id() == mAppointmentDetailBean.getAudit_user_id()) {
                                        tvAuditor.setText(reviewerSeq.getName());
                                        return;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            super.onError(code, msg);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * Copies the appointment into the form and does nothing when the "data" extra was missing. It
     * writes into views and both adapters, so it must follow initView and initRv.
     */
    private void refreshUi() {
        if (mAppointmentDetailBean != null) {
            if (TextUtils.isEmpty(mAppointmentDetailBean.getService_content())) {
                cb1.setChecked(false);
                cb2.setChecked(false);
                cb3.setChecked(false);
            } else {
                // Boxes are set by substring match. A stored value of "1,3" checks the first and
                // third boxes, which is the same comma-joined form that createOrder sends.
                cb1.setChecked(mAppointmentDetailBean.getService_content().contains("1"));
                cb2.setChecked(mAppointmentDetailBean.getService_content().contains("2"));
                cb3.setChecked(mAppointmentDetailBean.getService_content().contains("3"));
            }

            // An empty name shows the fixed text 平台推荐, the same text the AppointmentExpertEvent
            // handler uses for an empty choice.
            etArea.setText(TextUtils.isEmpty(mAppointmentDetailBean.getArea_name()) ? "平台推荐" : mAppointmentDetailBean.getArea_name());
            etDepartment.setText(TextUtils.isEmpty(mAppointmentDetailBean.getDepartment_name()) ? "平台推荐" : mAppointmentDetailBean.getDepartment_name());
            etDoctor.setText(TextUtils.isEmpty(mAppointmentDetailBean.getDoctor_name()) ? "平台推荐" : mAppointmentDetailBean.getDoctor_name());
            etHospital.setText(TextUtils.isEmpty(mAppointmentDetailBean.getHospital_name())==false ? mAppointmentDetailBean.getHospital_name() : "平台推荐");

            tvName.setText(mAppointmentDetailBean.getPatient_name());

            tvSex.setText(mAppointmentDetailBean.getPatient_sex());

            tvAge.setText(mAppointmentDetailBean.getPatient_age());


            tvCertificateNo.setText(mAppointmentDetailBean.getPatient_card_no());

            tvPhone.setText(mAppointmentDetailBean.getPatient_phone());

            ed_zhusu.setText(mAppointmentDetailBean.getDisease_desc());

            List<String> picList = new ArrayList<>();

            // Rebuilds the picture list from the appointment's files and puts the "upload" marker
            // back at the end. The for-each loop dereferences getFile_list, so that list has to be
            // non-null here.
            for (UploadFileBean fileBean : mAppointmentDetailBean.getFile_list()) {
                picList.add(fileBean.getFile_url());
            }
            descList.clear();
            descList.addAll(picList);
            descList.add("upload");

            descAdapter.setNewData(descList);


            tvInfo1.setText(mAppointmentDetailBean.getOrder_no());

            tvInfo2.setText(mAppointmentDetailBean.getCreate_time());

            tvInfo4.setText(mAppointmentDetailBean.getCreate_time());

            tvInfo5.setText(mAppointmentDetailBean.getVip_user_phone());


            //就诊时间
            if (!TextUtils.isEmpty(mAppointmentDetailBean.getVisit_time()) && mAppointmentDetailBean.getVisit_time().length() >= 10) {
                tvStartTime.setText(mAppointmentDetailBean.getVisit_time().substring(0, 10));
            } else {
                tvStartTime.setText(mAppointmentDetailBean.getVisit_time());
            }
            if (!TextUtils.isEmpty(mAppointmentDetailBean.getVisit_start_time()) && mAppointmentDetailBean.getVisit_start_time().length() >= 10) {
                // Keeps the first 10 characters, the length of a yyyy-MM-dd date, which drops the
                // " 上午" or " 下午" suffix that createOrder appends to the visit time.
                tvStartTime.setText(mAppointmentDetailBean.getVisit_start_time().substring(0, 10));
            } else {
                tvStartTime.setText(mAppointmentDetailBean.getVisit_start_time());
            }

            if (!TextUtils.isEmpty(mAppointmentDetailBean.getVisit_start_time())) {
                // The suffix written by createOrder is read back here, and a value containing 上午
                // selects the AM button.
                if (mAppointmentDetailBean.getVisit_start_time().contains("上午")) {
                    rbAM.setChecked(true);
                    rbPM.setChecked(false);
                } else {
                    rbAM.setChecked(true);
                    rbPM.setChecked(true);
                }
            }



            tvContacts.setText(mAppointmentDetailBean.getService_doctor_name());
            // The signature block stays in its layout state unless a signature URL is present;
            // when one is, the image is loaded into imgSign and the block is made visible.
            if(!TextUtils.isEmpty(mAppointmentDetailBean.getSignature())){
                Glide.with(this).load(mAppointmentDetailBean.getSignature()).into(imgSign);
                findViewById(R.id.clSign).setVisibility(View.VISIBLE);
            }

            // In edit mode the booking fields, the charge rows and the medical-card choice are
            // restored as well. The applicant and patient sections are hidden because createOrder
            // sends those values straight from the bean.
            if (mIsRevise) {
                moneyBeanList.clear();
                // The bean's charge list replaces the blank starting row, and addAll would throw
                // on a null list.
                moneyBeanList.addAll(mAppointmentDetailBean.getCharge_list());
                moneyAdapter.setNewData(moneyBeanList);

                tvHospital.setText(mAppointmentDetailBean.getHospital_name());
                tvDepartment.setText(mAppointmentDetailBean.getDepartment_name());
                tvDoctor.setText(mAppointmentDetailBean.getDoctor_name());
                etAddress.setText(mAppointmentDetailBean.getVisit_address());
                etRemark.setText(mAppointmentDetailBean.getRemark());
                // A has_medical_card value of "1" selects the card option; createOrder writes back
                // "1" for that option and "2" otherwise.
                if (TextUtils.equals(mAppointmentDetailBean.getHas_medical_card(), "1")) {
                    etYiBaoAddress.setText(mAppointmentDetailBean.getMedical_card_address());
                    rbYou.setChecked(true);
                } else {
                    rbWu.setChecked(true);
                }
                etPrice.setText(String.valueOf(mAppointmentDetailBean.getMoney()));

                findViewById(R.id.clApplyInfo).setVisibility(View.GONE);
                findViewById(R.id.clPatientInfo).setVisibility(View.GONE);

            }
        }
    }

    /**
     * Receives the hospital, department and doctor choice on the main thread. An empty name shows
     * 平台推荐, and an empty hospital address leaves etAddress as it is. The event then becomes
     * selectBean, whose ids are read by createOrder and by the contact list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(AppointmentExpertEvent event) {
        if (event != null) {
            if (!TextUtils.isEmpty(event.getHospitalAddress())) {
                etAddress.setText(event.getHospitalAddress());
            }
            if (TextUtils.isEmpty(event.getDepartment())) {
                tvDepartment.setText("平台推荐");
            } else {
                tvDepartment.setText(event.getDepartment());
            }
            if (TextUtils.isEmpty(event.getDoctor())) {
                tvDoctor.setText("平台推荐");
            } else {
                tvDoctor.setText(event.getDoctor());
            }
            if (TextUtils.isEmpty(event.getHospital())) {
                tvHospital.setText("平台推荐");
            } else {
                tvHospital.setText(event.getHospital());
            }
            // This runs after the setText calls. On a later event the watchers are already
            // attached and fire while selectBean still points to the previous event, so they reset
            // that old object and the new event keeps its ids.
            selectBean = event;
        }
        if (mSelectWatchersAdded) {
            return;
        }
        mSelectWatchersAdded = true;
        // These watchers are added once, after the texts from the first event are set. The chosen ids
        // therefore survive until the text next changes; after that the typed name is kept and its
        // id is reset to 0.
        tvHospital.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (selectBean != null) {
                    // The current text becomes the hospital name and the id drops to 0, so
                    // createOrder then sends this name with hospital_id "0".
                    selectBean.setHospital(tvHospital.getText().toString());
                    selectBean.setHospitalId(0);
                }
            }
        });
        tvDepartment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (selectBean != null) {
                    // Same reset for the department: the id drops to 0 and the name follows the
                    // text.
                    selectBean.setDepartmentid(0);
                    selectBean.setDepartment(tvDepartment.getText().toString());
                }
            }
        });
        tvDoctor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (selectBean != null) {
                    // The doctor id is kept as a String here, so the reset value is "0" rather
                    // than 0.
                    selectBean.setDoctorid("0");
                    selectBean.setDoctor(tvDoctor.getText().toString());
                }
            }
        });
    }

    /**
     * Handles charge-row messages by their content. Exactly "Calculate" re-reads every row's price
     * field and puts the sum into etPrice; text containing "Delete_" removes a row; other text
     * containing "Name" copies the row names into the beans. The tests run in that order, so a
     * message matching several of them takes the first branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String event) {
        if (TextUtils.equals("Calculate", event)) {
            for (int i = 0; i < moneyAdapter.getData().size(); i++) {
                // Each row's EditText is found through getViewByPosition and its value is stored
                // on the row's MoneyBean. The beans are what the total, the submit checks and
                // charge_list read.
                EditText etPrice = (EditText) moneyAdapter.getViewByPosition(rvMoney, i, R.id.etPrice);
                // An empty price, or text that is not a number such as a lone ".", counts as 0.
                float rowPrice = 0;
                try {
                    rowPrice = Float.parseFloat(etPrice.getText().toString());
                } catch (NumberFormatException e) {
                    rowPrice = 0;
                }
                moneyAdapter.getData().get(i).setPrice(rowPrice);
            }
            // Sums the stored prices. For example, rows holding "12.5", "" and "7" give 12.5 + 0 +
            // 7 = 19.5, which is shown as "19.5".
            float price = 0;
            for (MoneyBean moneyBean : moneyAdapter.getData()) {
                price += moneyBean.getPrice();
            }
            etPrice.setText(String.valueOf(price));
        } else if (event.contains("Delete_")) {
            // The text after "Delete_" is the row index, so "Delete_2" removes the third row. The
            // total is then recomputed from the prices already stored on the remaining beans, not
            // from the text fields.
            String d = event.replace("Delete_", "");
            moneyBeanList.remove(Integer.parseInt(d));
            moneyAdapter.setNewData(moneyBeanList);
            float price = 0;
            for (MoneyBean moneyBean : moneyAdapter.getData()) {
                price += moneyBean.getPrice();
            }
            etPrice.setText(String.valueOf(price));
        } else if (event.contains("Name")) {
            // Copies each row field's current text into its bean, because the submit check and
            // charge_list look only at bean names.
            for (int i = 0; i < moneyAdapter.getData().size(); i++) {
                EditText etName = (EditText) moneyAdapter.getViewByPosition(rvMoney, i, R.id.etName);
                String name = etName.getText().toString();
                moneyAdapter.getData().get(i).setName(etName.getText().toString());
            }
        }
    }

    /**
     * Looks up every view and attaches the listeners. The text fields and the medical-card and
     * AM/PM radio buttons report to this activity, whose afterTextChanged and onCheckedChanged
     * both call judgeCanClick.
     */
    private void initView() {
        rvMoney = findViewById(R.id.rvMoney);
        tvYiBaoAddress = findViewById(R.id.tvYiBaoAddress);
        rbAM = findViewById(R.id.rbAM);
        rbPM = findViewById(R.id.rbPM);
        rvDesc = findViewById(R.id.rvDesc);
        rbWu = findViewById(R.id.rbWu);
        etYiBaoAddress = findViewById(R.id.etYiBaoAddress);
        rbYou = findViewById(R.id.rbYou);
        etRemark = findViewById(R.id.etRemark);
        cb1 = findViewById(R.id.cb1);
        cb2 = findViewById(R.id.cb2);
        cb3 = findViewById(R.id.cb3);
        etAddress = findViewById(R.id.etAddress);
        etPrice = findViewById(R.id.etPrice);
        tvAuditor = findViewById(R.id.tvAuditor);
        tvContacts = findViewById(R.id.tvContacts);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvDoctor = findViewById(R.id.tvDoctor);
        tvDepartment = findViewById(R.id.tvDepartment);
        tvHospital = findViewById(R.id.tvHospital);
        tvInfo5 = findViewById(R.id.tvInfo5);
        imgSign = findViewById(R.id.imgSign);
        tvInfo4 = findViewById(R.id.tvInfo4);
        ed_zhusu = findViewById(R.id.ed_zhusu);
        tvInfo1 = findViewById(R.id.tvInfo1);
        tvInfo2 = findViewById(R.id.tvInfo2);
        imgBack = findViewById(R.id.imgBack);
        tvSure = findViewById(com.example.lanct_unicom_health.service.R.id.tvSure);
        // The submit button starts disabled and unselected. judgeCanClick turns it on, and
        // onResume calls judgeCanClick, so it is enabled once the screen is resumed.
        tvSure.setEnabled(false);
        tvSure.setSelected(false);

        etDoctor = findViewById(R.id.etDoctor);
        etArea = findViewById(R.id.etArea);
        etDepartment = findViewById(R.id.etDepartment);
        etHospital = findViewById(R.id.etHospital);
        etArea = findViewById(R.id.etArea);

        tvName = (TextView) findViewById(R.id.tvName);
        tvSex = (TextView) findViewById(R.id.tvSex);
        tvAge = (TextView) findViewById(R.id.tvAge);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvCertificateNo = (TextView) findViewById(R.id.tvCertificateNo);


        tvSure.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        findViewById(R.id.tvAdd).setOnClickListener(this);
        findViewById(R.id.tvChooseHospital).setOnClickListener(this);
        findViewById(R.id.tvChooseDepartment).setOnClickListener(this);
        findViewById(R.id.tvChooseDoctor).setOnClickListener(this);
        findViewById(R.id.tvChooseStartTime).setOnClickListener(this);
        findViewById(R.id.tvCopy).setOnClickListener(this);
        findViewById(R.id.tvCopy2).setOnClickListener(this);
        findViewById(R.id.tvChooseContacts).setOnClickListener(this);
        findViewById(R.id.tvChooseAuditor).setOnClickListener(this);
        etPrice.addTextChangedListener(this);
        etYiBaoAddress.addTextChangedListener(this);
        etAddress.addTextChangedListener(this);
        etRemark.addTextChangedListener(this);
        rbYou.setOnCheckedChangeListener(this);
        rbWu.setOnCheckedChangeListener(this);
        rbAM.setOnCheckedChangeListener(this);
        rbPM.setOnCheckedChangeListener(this);
        tvStartTime.setOnClickListener(this);
    }

    /**
     * Enables and selects the submit button without checking anything. Form validation happens in
     * the submit branch of onClick instead.
     */
    private void judgeCanClick() {
        tvSure.setEnabled(true);
        tvSure.setSelected(true);
    }

    /**
     * Sets up a three-column picture grid over descList and a vertical list of charge rows over
     * moneyBeanList. Both adapters are given these same list objects, which later code changes in
     * place and passes back through setNewData.
     */
    private void initRv() {
        rvDesc.setLayoutManager(new GridLayoutManager(this, 3));
        descAdapter = new DescAdapter(R.layout.item_desc, descList, this);
        descAdapter.setCanEdit(true);
        rvDesc.setAdapter(descAdapter);
        descAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tvDelete:
                        // Removes the tapped entry at its adapter position and redraws the grid
                        // from descList.
                        if (descList != null && descList.size() > 0) {
                            descList.remove(position);
                            adapter.setNewData(descList);
                        }
                        break;

                    case R.id.tvUpLoadPic:
                        initPermission(position);
                        break;

                }
                // Tapping a picture opens the viewer with every URL except the trailing "upload"
                // marker, which is dropped by copying all elements but the last. Because the
                // marker is last, the tapped position is a valid start index into the copied list.
                if (view.getId() == R.id.imgPic) {
                    Intent intent = new Intent(CreateOrderActivity.this, PhotoViewAcitiviy.class);
                    if (descList.contains("upload")) {
                        ArrayList<String> uils = new ArrayList<>();
                        for (int i = 0; i < descList.size() - 1; i++) {
                            uils.add(descList.get(i));
                        }
                        intent.putStringArrayListExtra("image_urls", uils);
                    } else {
                        intent.putStringArrayListExtra("image_urls", descList);
                    }

                    intent.putExtra("image_index", position);
                    intent.putExtra("from", "net");
                    startActivityForResult(intent, 7);
                }
            }
        });

        // The charge adapter receives moneyBeanList itself, so row indexes in "Delete_" messages
        // refer to that list.
        moneyAdapter = new MoneyAdapter();
        rvMoney.setLayoutManager(new LinearLayoutManager(this));
        rvMoney.setAdapter(moneyAdapter);
        moneyAdapter.setNewData(moneyBeanList);
    }

    /**
     * Requests the phone-state, camera and storage permissions together. RxPermissions' request
     * emits true only when all of them are granted, and only then does uploadPic run; otherwise a
     * toast is shown.
     */
    private void initPermission(int clPosition) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean grand) throws Exception {
                        if (grand) {
                            uploadPic(clPosition);
                        } else {
                            Toast.makeText(CreateOrderActivity.this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * descList counts the "upload" marker, so the picker opens only while there are at most 11
     * pictures. The cap maxSelectPic minus the list size keeps the total at 12. Example: 4
     * pictures plus the marker give a size of 5, so up to 13 - 5 = 8 more can be picked, for a
     * total of 12.
     */
    private void uploadPic(int position) {
        if (descList.size() < 13) {
            Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .showSingleMediaType(true)
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, "com.example.lanct_unicom_health.service.fileProvider", "test"))
                    .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))    //压缩限制
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .countable(true)
                    .maxSelectable(maxSelectPic - descList.size())
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.8f)
                    .theme(R.style.Matisse_Dracula)
                    .imageEngine(new Glide4Engine())
                    .forResult(IMAGE_REQUEST_CODE);
        } else {
            ToastUtil.showCenterToast("最多不能超过十二张图片");
        }
    }

    /**
     * Hides the keyboard for any click and dispatches by view id. It then calls judgeCanClick,
     * except when a submit check returns early.
     */
    @Override
    public void onClick(View view) {
        hintKeyBoards(view);
        switch (view.getId()) {
            case R.id.tvAdd:
                // The new row's position is set to the current row count, which is the index the
                // row takes once appended.
                MoneyBean moneyBean = new MoneyBean();
                moneyBean.setPosition(moneyBeanList.size());
                moneyBeanList.add(moneyBean);
                moneyAdapter.setNewData(moneyBeanList);
                break;
            case R.id.tvCopy2:
                ClipboardUtil.clipboardCopyText(this, tvInfo2.getText().toString());
                ToastUtil.showCenterToast("复制成功");
                break;
            case R.id.tvCopy:
                ClipboardUtil.clipboardCopyText(this, tvInfo1.getText().toString());
                ToastUtil.showCenterToast("复制成功");
                break;
            case R.id.imgBack:
                finish();
                break;
            case com.example.lanct_unicom_health.service.R.id.tvSure:
                // Submit checks run in order and stop at the first failure with a toast. They
                // require a service box, the booking fields, a contact, an auditor, a remark, a
                // total, and a name for every row priced above 0. A row with a name but price 0
                // passes here and is later left out of charge_list.
                if (!cb1.isChecked()&&!cb2.isChecked()&&!cb3.isChecked()){
                    ToastUtil.showCenterToast("请选择服务内容");
                    return;
                }
                if (tvHospital.getText().length() == 0 || etPrice.getText().length() == 0 || tvStartTime.getText().length() == 0 || etAddress.getText().length() == 0) {
                    ToastUtil.showCenterToast("请填写就医预约信息");
                    return;
                }
                if(TextUtils.isEmpty(tvContacts.getText().toString())){
                    ToastUtil.showCenterToast("请选择医院联系人");
                    return;
                }
                if(TextUtils.isEmpty(tvAuditor.getText().toString())){
                    ToastUtil.showCenterToast("请选择审核员");
                    return;
                }

                if(etRemark.getText().length()==0){
                    ToastUtil.showCenterToast("请填写备注");
                    return;
                }
                if (etPrice.getText().toString().length() == 0) {
                    ToastUtil.showCenterToast("请填写项目金额");
                    return;
                }
                for (MoneyBean dataBean : moneyAdapter.getData()) {
                    if(dataBean.getPrice() > 0){
                        if(TextUtils.isEmpty(dataBean.getName())){
                            ToastUtil.showCenterToast("请填写项目名称");
                            return;
                        }
                    }
                }
                createOrder();
                break;
            case R.id.tvChooseStartTime:
                isFinishTime = false;
                // Each tap creates a new picker fragment. It receives its SublimeOptions under the
                // "SUBLIME_OPTIONS" argument and reports through mFragmentCallback, which sends
                // the date to updateInfoView for checking.
                pickerFrag = new SublimePickerFragment();
                pickerFrag.setCallback(mFragmentCallback);
                Pair<Boolean, SublimeOptions> optionsPair = getOptions();
                Bundle bundle = new Bundle();
                bundle.putParcelable("SUBLIME_OPTIONS", optionsPair.second);
                pickerFrag.setArguments(bundle);
                pickerFrag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                pickerFrag.show(getSupportFragmentManager(), "SUBLIME_PICKER");
                break;
            case R.id.tvChooseContacts:
                // mType records which list the pop-up shows: 1 for contacts, 2 for auditors. The
                // pop-up's refresh and load-more listeners read it at gesture time to pick the
                // request.
                mType = 1;
                showPop(1);

                break;
            case R.id.tvChooseAuditor:
                mType = 2;
                showPop(2);

                break;
            case R.id.tvChooseHospital:
            case R.id.tvChooseDepartment:
            case R.id.tvChooseDoctor:
                OpenActivityUtils.INSTANCE.startCommonListAc(this, "0");
                break;
        }
        judgeCanClick();

    }

    /**
     * Builds the JSON body for a create or an edit. When creating, selectBean and selectReviewerSeq
     * are dereferenced directly, so both must already be chosen; without a chosen contact the
     * appointment's own contact is sent.
     */
    private void createOrder() {
        // The branches below build service_content from the checked box numbers in order, joined
        // by commas. Boxes 1 and 3 give "1,3", and box 2 alone gives "2". The empty check repeats
        // the submit check, so an empty value is never sent.
        String service_content = "";
        if (!cb1.isChecked()&&!cb2.isChecked()&&!cb3.isChecked()){
            ToastUtil.showCenterToast("请选择服务类型");
            return;
        }
        String cb1Content=cb1.isChecked()?"1":"";
        String cb2Content=cb2.isChecked()?"2":"";
        String cb3Content=cb3.isChecked()?"3":"";
        if (!TextUtils.isEmpty(cb1Content)){
             service_content+=cb1Content;
            if (!TextUtils.isEmpty(cb2Content)) {
                service_content+=","+cb2Content;
                if (!TextUtils.isEmpty(cb3Content)) {
                    service_content+=","+cb3Content;
                }
            }else {
                if (!TextUtils.isEmpty(cb3Content)) {
                    service_content+=","+cb3Content;
                }
            }
        }else {
            if (!TextUtils.isEmpty(cb2Content)) {
                service_content+=cb2Content;
                if (!TextUtils.isEmpty(cb3Content)) {
                    service_content+=","+cb3Content;
                }
            }else {
                if (!TextUtils.isEmpty(cb3Content)) {
                    service_content+=cb3Content;
                }                
            }
        }

        // A create sends the appointment's order number as apply_order_code, while an edit sends
        // the existing order's id instead.
        Map<String, Object> map = new HashMap<>();
        if (mIsRevise == false) {
            map.put("apply_order_code", mAppointmentDetailBean.getOrder_no());
        } else {
            map.put("id", mAppointmentDetailBean.getId());
        }
        map.put("service_content", service_content);
        map.put("disease_desc", ed_zhusu.getText().toString());
        // The card flag is "1" when the card option is checked and "2" in every other case,
        // including when neither button is checked.
        map.put("has_medical_card", rbYou.isChecked() ? "1" : "2");

        if (mIsRevise == false) {
            map.put("audit_user_id", String.valueOf(selectReviewerSeq.getUser_id()));
            // Coordinates are sent only when the choice carries them; otherwise the keys are left
            // out of the body.
            if(!TextUtils.isEmpty(selectBean.getHospital_latitude())) {
                map.put("hospital_latitude", selectBean.getHospital_latitude());
            }
            if(!TextUtils.isEmpty(selectBean.getHospital_longitude())) {
                map.put("hospital_longitude", selectBean.getHospital_longitude());
            }
            map.put("hospital_id", String.valueOf(selectBean.getHospitalId()));
            map.put("doctor_id", String.valueOf(selectBean.getDoctorid()));
            map.put("department_id", String.valueOf(selectBean.getDepartmentid()));
            map.put("department_name", selectBean.getDepartment());
            map.put("doctor_name", selectBean.getDoctor());
            map.put("doctor_photo", selectBean.getDoctor_photo());
            map.put("hospital_name", selectBean.getHospital());

            if (selectDockingDoctor == null) {
                map.put("service_doctor_id", mAppointmentDetailBean.getService_doctor_id());
                map.put("service_doctor_name", mAppointmentDetailBean.getService_doctor_name());
                map.put("service_doctor_phone", mAppointmentDetailBean.getService_doctor_phone());
            } else {
                map.put("service_doctor_id", String.valueOf(selectDockingDoctor.getDoctorid()));
                map.put("service_doctor_name", selectDockingDoctor.getDoctorName());
                map.put("service_doctor_phone", selectDockingDoctor.getMobile());
            }
        } else {
            // In edit mode each choice not made again falls back to the bean. The auditor, the
            // hospital, department and doctor group, and the contact are each decided separately.
            if (selectReviewerSeq == null) {
                map.put("audit_user_id", String.valueOf(mAppointmentDetailBean.getAudit_user_id()));
            } else {
                map.put("audit_user_id", String.valueOf(selectReviewerSeq.getUser_id()));
            }
            if (selectBean == null) {
                map.put("hospital_id", String.valueOf(mAppointmentDetailBean.getHospital_id()));
                map.put("hospital_latitude", mAppointmentDetailBean.getHospital_latitude());
                map.put("hospital_longitude", mAppointmentDetailBean.getHospital_longitude());
                map.put("hospital_name", mAppointmentDetailBean.getHospital_name());
                map.put("doctor_id", mAppointmentDetailBean.getDoctor_id());
                map.put("department_id", mAppointmentDetailBean.getDepartment_id());
                map.put("department_name", mAppointmentDetailBean.getDepartment_name());
                map.put("doctor_name", mAppointmentDetailBean.getDoctor_name());
                map.put("doctor_photo", mAppointmentDetailBean.getDoctor_photo());
            } else {
                map.put("hospital_id", String.valueOf(selectBean.getHospitalId()));
                if(!TextUtils.isEmpty(selectBean.getHospital_latitude())) {
                    map.put("hospital_latitude", selectBean.getHospital_latitude());
                }
                if(!TextUtils.isEmpty(selectBean.getHospital_longitude())) {
                    map.put("hospital_longitude", selectBean.getHospital_longitude());
                }
                map.put("hospital_name", selectBean.getHospital());
                map.put("doctor_id", String.valueOf(selectBean.getDoctorid()));
                map.put("department_id", String.valueOf(selectBean.getDepartmentid()));
                map.put("department_name", selectBean.getDepartment());
                map.put("doctor_name", selectBean.getDoctor());
                map.put("doctor_photo", selectBean.getDoctor_photo());
            }
            if (selectDockingDoctor == null) {
                map.put("service_doctor_id", mAppointmentDetailBean.getService_doctor_id());
                map.put("service_doctor_name", mAppointmentDetailBean.getService_doctor_name());
                map.put("service_doctor_phone", mAppointmentDetailBean.getService_doctor_phone());
            } else {
                map.put("service_doctor_id", String.valueOf(selectDockingDoctor.getDoctorid()));
                map.put("service_doctor_name", selectDockingDoctor.getDoctorName());
                map.put("service_doctor_phone", selectDockingDoctor.getMobile());
            }
        }

        map.put("medical_card_address", etYiBaoAddress.getText().toString());
        // money is the total field's text parsed as a Float. The submit checks only make sure that
        // text is non-empty.
        map.put("money", Float.valueOf(etPrice.getText().toString()));
        map.put("patient_age", mAppointmentDetailBean.getPatient_age());
        map.put("patient_card_type", 1);
        map.put("patient_name", mAppointmentDetailBean.getPatient_name());
        map.put("patient_card_no", mAppointmentDetailBean.getPatient_card_no());
        map.put("patient_phone", mAppointmentDetailBean.getPatient_phone());
        map.put("patient_sex", mAppointmentDetailBean.getPatient_sex());
        map.put("remark", etRemark.getText().toString());
        map.put("visit_address", etAddress.getText().toString());
        // Start and end are the same value: the chosen date plus " 上午" when AM is checked,
        // otherwise " 下午". refreshUi reads that suffix back.
        map.put("visit_start_time", tvStartTime.getText().toString() + (rbAM.isChecked() ? " 上午" : " 下午"));
        map.put("visit_end_time", tvStartTime.getText().toString() + (rbAM.isChecked() ? " 上午" : " 下午"));

        // Only rows with both a name and a price above 0 are sent. A JSONException from put skips
        // just that row.
        JSONArray jsonArray = new JSONArray();
        for (MoneyBean moneyBean : moneyAdapter.getData()) {
            if(!TextUtils.isEmpty(moneyBean.getName()) && moneyBean.getPrice()>0) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", moneyBean.getName());
                    jsonObject.put("price", moneyBean.getPrice());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        map.put("charge_list", jsonArray);

        // Every adapter entry that does not contain "upload" becomes a file with its index as
        // file_name and file type 1. With the marker last, the names run "0", "1", "2" in display
        // order.
        List<ApplyOrderPic> applyOrderPics = new ArrayList<>();
        for (int i = 0; i < descAdapter.getData().size(); i++) {
            if (!descAdapter.getData().get(i).contains("upload")) {
                ApplyOrderPic applyOrderPic = new ApplyOrderPic("" + i, 1, descAdapter.getData().get(i));
                applyOrderPics.add(applyOrderPic);
            }
        }
        JSONArray jsonArray2 = new JSONArray();
        for (ApplyOrderPic applyOrderPic : applyOrderPics) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("file_name", applyOrderPic.getFile_name());
                jsonObject.put("file_type", applyOrderPic.getFile_type());
                jsonObject.put("file_url", applyOrderPic.getFile_url());
                jsonArray2.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        map.put("file_list", jsonArray2);

        // The map, including the two JSONArray values, becomes one JSON object, and its text is
        // posted as an application/json body.
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        if (mIsRevise) {
            createOrderPresenter.editOrder(body);
        } else {
            createOrderPresenter.createOrder(body);
        }
    }

    /**
     * Re-enables the submit button each time the screen resumes, including right after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        judgeCanClick();

    }

    /**
     * Builds a new PersonPopWindow on each call and points srl_refresh and ev_empty at its views,
     * so later presenter callbacks update the list that is currently open. It needs selectBean;
     * type 1 lists contacts in pages from the presenter, and any other type lists auditors from
     * one request.
     */
    private void showPop(int type) {
        if (selectBean == null) {
            ToastUtil.showCenterToast("请先填写就已预约信息");
            return;
        }
        PersonPopWindow personPopWindow = new PersonPopWindow(this);
        personPopWindow.setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        View contentView = personPopWindow.getContentView();

        TextView tvTitle = contentView.findViewById(R.id.tvTitle);
        // initOnClick attaches listeners to srl_refresh, so it has to run after this lookup.
        srl_refresh = contentView.findViewById(com.example.lanct_unicom_health.service.R.id.srl_refresh);
        initOnClick();
        ev_empty = contentView.findViewById(com.example.lanct_unicom_health.service.R.id.ev_empty);
        RecyclerView rvData = contentView.findViewById(R.id.rvData);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        contentView.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                personPopWindow.dismiss();
            }
        });
        if (type == 1) {
            tvTitle.setText("选择联系人");
            personAdapter = new PersonAdapter();
            rvData.setAdapter(personAdapter);
            personAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Picking a row clears every flag and marks only this one. The pick is kept in
                // selectDockingDoctor, which createOrder prefers over the appointment's own
                // contact.
                for (DockingDoctorSeq.DockingDoctor doctor : allList) {
                    doctor.setSelect(false);
                }
                allList.get(position).setSelect(true);
                selectDockingDoctor = allList.get(position);
                personAdapter.setDataList(allList);
                if (selectDockingDoctor != null) {
                    tvContacts.setText(selectDockingDoctor.getDoctorName());
                }
                personPopWindow.dismiss();
            });
            // The first page is requested with the area id from selectBean and with department and
            // hospital ids of 0. A later pull-to-refresh sends the chosen department and hospital
            // ids instead.
            pageNum = 1;
            DockingDoctorReq req =new DockingDoctorReq(selectBean.getAreaid(), 0, 0,"",pageNum, totalPage);

            createOrderPresenter.getDockingDoctor(req, true);
        } else {
            tvTitle.setText("选择审核员");
            reviewerAdapter = new ReviewerAdapter();
            rvData.setAdapter(reviewerAdapter);
            // The auditor pick works the same way over allList2, and selectReviewerSeq then
            // supplies audit_user_id in createOrder.
            reviewerAdapter.setOnItemClickListener((adapter, view, position) -> {
                for (ReviewerSeq s : allList2) {
                    s.setSelect(false);
                }
                allList2.get(position).setSelect(true);
                selectReviewerSeq = allList2.get(position);
                reviewerAdapter.setDataList(allList2);
                if (selectReviewerSeq != null) {
                    tvAuditor.setText(selectReviewerSeq.getName());
                }
                personPopWindow.dismiss();
            });

            createOrderPresenter.getReviewerAllList();
        }
        personPopWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the pop-up in any way re-runs judgeCanClick.
                judgeCanClick();

            }
        });
        personPopWindow.showPopupWindow();


    }

    /**
     * Filled by the picker callback, with "n/a" when the picker gives no recurrence option or
     * rule.
     */
    String mRecurrenceOption;
    String mRecurrenceRule;

    //日历相关
    Pair<Boolean, SublimeOptions> getOptions() {
        Pair<Boolean, SublimeOptions> optionsPair;

        // Configures a date-only picker that allows picking ranges. onClick uses only the second
        // value of the returned pair.
        SublimeOptions options = new SublimeOptions();

        int displayOptions = 3;

        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);

        options.setCanPickDateRange(true);
        options.setDisplayOptions(displayOptions);

        optionsPair = new Pair<>(true, options);

        return optionsPair;
    }

    private Date SelectDateReturn;
    int mHour;
    int mMinute;
    SelectedDate mSelectedDate;
    private SublimePickerFragment pickerFrag;
    SublimePickerFragment.Callback mFragmentCallback =
            new SublimePickerFragment.Callback() {
                @Override
                public void onCancelled() {
                }

                @Override
                public void onDateTimeRecurrenceSet(
                        SelectedDate selectedDate,
                        int hourOfDay,
                        int minute,
                        SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                        String recurrenceRule) {

                    mSelectedDate = selectedDate;
                    mHour = hourOfDay;
                    mMinute = minute;
                    mRecurrenceOption = (recurrenceOption != null) ? recurrenceOption.name() : "n/a";
                    mRecurrenceRule = (recurrenceRule == null) ? "n/a" : recurrenceRule;
                    // Takes the second line of SelectedDate's text, turns 年 and 月 into dashes and
                    // 日 into a space, and removes the spaces. It then parses and reformats with
                    // yyyy-MM-dd, which also zero-pads, so a month written as 3 comes out as 03.
                    // Text that fails to parse is only logged, and the shown date stays as it was.
                    String dataS = mSelectedDate.toString().split("\n")[1];
                    SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String data = dataS.replace("年", "-").replace("月", "-").replace("日", " ");
                    try {
                        data = data.replace(" ", "");
                        SelectDateReturn = dataFormat.parse(data);
                        data = dataFormat.format(SelectDateReturn);
                        updateInfoView(data);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            };

    /**
     * Accepts a yyyy-MM-dd date only if it is today or later and, while beginTime is set, strictly
     * after beginTime. Zero-padded yyyy-MM-dd strings sort in date order, so plain
     * String.compareTo performs these checks. A rejected date only shows a toast and, in create
     * mode, clears finishTime.
     */
    private void updateInfoView(String editEndDate) {
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Today is formatted in the same pattern, so choosing today compares as 0 and is accepted.
        if (editEndDate.compareTo(dataFormat.format(new Date(System.currentTimeMillis()))) >= 0) {
            if (!TextUtils.isEmpty(beginTime) && editEndDate.compareTo(beginTime) <= 0) {
                ToastUtil.showCenterToast("请重新选择时间");
                if (isCreate) {
                    finishTime = "";
                }
            } else {
                if (isCreate) {
                    tvStartTime.setText(editEndDate);
                } else {
                    this.editEndDate = editEndDate;
                }
                judgeCanClick();
            }
        } else {
            ToastUtil.showCenterToast("请重新选择时间");
            if (isCreate) {
                finishTime = "";
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so neither @Subscribe handler receives posts after the
        // activity is destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Shared failure callback for presenter requests. It shows the message, or a default text when
     * the message is empty, and if a pop-up list has been opened it marks the list empty and stops
     * its refresh and load-more spinners.
     */
    @Override
    public void onFailure(String msg) {
        ToastUtil.showCenterToast(TextUtils.isEmpty(msg) ? "网络异常，请重试" : msg);
        if (ev_empty != null) {
            ev_empty.setState(EmptyView.NO_DATA);
        }
        if (srl_refresh != null) {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadmore(true);
        }
    }

    /**
     * Last contact page received; its total tells load-more whether more rows remain.
     */
    private DockingDoctorSeq bean;

    /**
     * Contacts gathered across pages. Pop-up picks index into it by position, so it must match
     * what personAdapter shows.
     */
    private ArrayList<DockingDoctorSeq.DockingDoctor> allList = new ArrayList<>();
    /**
     * Auditors from the last reviewer response; auditor picks index into it by position.
     */
    private ArrayList<ReviewerSeq> allList2 = new ArrayList<>();


    /**
     * Sent unchanged as the last argument of every DockingDoctorReq.
     */
    private int totalPage = 20;
    /**
     * Contact page last requested. It is reset to 1 when the pop-up opens or is refreshed, and
     * load-more raises it by one.
     */
    private int pageNum = 1;
    private int mType = -1;
    private EmptyView ev_empty;
    private SmartRefreshLayout srl_refresh;
    private PersonAdapter personAdapter;
    private ReviewerAdapter reviewerAdapter;
    private DockingDoctorSeq.DockingDoctor selectDockingDoctor;
    private ReviewerSeq selectReviewerSeq;
    /**
     * Charge rows shown by moneyAdapter. The "Delete_" index, the tvAdd position and refreshUi's
     * restore all work on this list.
     */
    private List<MoneyBean> moneyBeanList = new ArrayList<>();

    /**
     * Handles one page of contacts. An empty result shows the empty state only on page 1, so an
     * empty later page keeps the rows already listed.
     */
    @Override
    public void getDockingDoctorSuccess(DockingDoctorSeq bean, boolean keep) {
        if (srl_refresh != null) {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadmore(true);
        }
        this.bean = bean;
        if (bean.getList() == null || bean.getList().isEmpty()) {
            if (ev_empty != null && pageNum == 1) {
                ev_empty.setState(EmptyView.NO_DATA);
            }
        } else {
            if (ev_empty != null) {
                ev_empty.setState(EmptyView.SETGONE);
            }
        }

        // Page 1 replaces the gathered list and later pages append to it, which is why refresh
        // resets pageNum before requesting.
        if (pageNum == 1) {
            allList.clear();
        }
        if (bean.getList() != null) {

            allList.addAll(bean.getList());

        }
        // Re-marks the chosen contact wherever both its doctor id and its department id match, so
        // a refreshed or extended list still shows the pick.
        if (selectDockingDoctor != null) {

            for (DockingDoctorSeq.DockingDoctor s : allList) {
                if (s.getDoctorid() == selectDockingDoctor.getDoctorid() && s.getDepartmentId() == selectDockingDoctor.getDepartmentId()) {
                    s.setSelect(true);
                } else {
                    s.setSelect(false);
                }
            }
        }
        if (personAdapter != null) {
            personAdapter.setDataList(allList);
        }
    }

    /**
     * Attaches the pop-up list's pull-to-refresh and load-more handlers. Both read mType when the
     * gesture happens, so they follow the list opened most recently.
     */
    private void initOnClick() {
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mType == 1) {
                    if (selectBean == null) {
                        ToastUtil.showCenterToast("请先填写就已预约信息");
                        return;
                    }
                    pageNum = 1;
                    DockingDoctorReq req =new DockingDoctorReq(selectBean.getAreaid(), selectBean.getDepartmentid(), selectBean.getHospitalId(),"",pageNum, totalPage);

                    if (createOrderPresenter != null) {
                        createOrderPresenter.getDockingDoctor(req, false);
                    }
                } else {
                    if (createOrderPresenter != null) {
                        createOrderPresenter.getReviewerAllList();
                    }
                }
            }
        });
        srl_refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                if (mType == 1) {
                    if (selectBean == null) {
                        if (personAdapter != null) {
                            personAdapter.loadMoreComplete();
                        }
                        srl_refresh.finishLoadmore();
                        ToastUtil.showCenterToast("请先填写就已预约信息");
                        return;
                    }
                    // Another contact page is requested only while fewer rows are held than the
                    // server's total. For example, with 40 of 45 held, the page after pageNum is
                    // asked for; at 45 of 45 the spinner just stops.
                    if (bean != null && allList.size() < bean.getTotal()) {
                        pageNum++;
                        DockingDoctorReq req =new DockingDoctorReq(selectBean.getAreaid(), selectBean.getDepartmentid(), selectBean.getHospitalId(),"",pageNum, totalPage);

                        createOrderPresenter.getDockingDoctor(req, false);
                    } else {
                        if (personAdapter != null) {
                            personAdapter.loadMoreComplete();
                        }
                        srl_refresh.finishLoadmore();
                    }
                } else {
                    // Auditors arrive in a single request, so load-more on that list only ends the
                    // spinner.
                    if (reviewerAdapter != null) {
                        reviewerAdapter.loadMoreComplete();
                    }
                    srl_refresh.finishLoadmore();
                }



            }
        });
    }


    @Override
    public void afterTextChanged(Editable editable) {
        judgeCanClick();

    }

    /**
     * Shared by the medical-card and AM/PM buttons, so a change in either group runs it. With the
     * no-card option checked, the address is cleared and its input is hidden behind the text view;
     * in any other state the input is shown.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        judgeCanClick();
        if (rbWu.isChecked()) {
            etYiBaoAddress.setText("");
            tvYiBaoAddress.setVisibility(View.VISIBLE);
            etYiBaoAddress.setVisibility(View.GONE);
        } else {
            tvYiBaoAddress.setVisibility(View.GONE);
            etYiBaoAddress.setVisibility(View.VISIBLE);
        }
        hintKeyBoards(etYiBaoAddress);

    }

    /**
     * Hides the soft keyboard for the window that holds the given view. This does nothing when the
     * input method service is unavailable.
     */
    public void hintKeyBoards(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private int DELETE_IMAGE = 14;
    private ArrayList<String> descList = new ArrayList<>();
    /**
     * The value 13 serves both as the picker's request code and, through maxSelectPic, as the cap
     * from which uploadPic subtracts descList's size.
     */
    private final static int IMAGE_REQUEST_CODE = 13;
    //选择图片最大数
    private final int maxSelectPic = IMAGE_REQUEST_CODE;

    /**
     * For picker results, each picked file is uploaded as its own multipart request under the form
     * field "file". When the number of finished requests reaches the number of files, the dialog
     * closes, a toast reports any failure, and only the URLs that did upload are added.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == IMAGE_REQUEST_CODE) {
            List<String> imagUrls = Matisse.obtainPathResult(data);
            if (imagUrls != null && imagUrls.size() > 0) {
                ArrayList<String> pathList = new ArrayList<>();
                showProgressDialog();

                // One-element arrays let the anonymous callbacks change these values. sumTime
                // counts finished requests of any outcome, and isSuccess turns false on any
                // failure.
                boolean[] isSuccess = new boolean[]{true};
                int[] sumTime = new int[]{0};
                for (int i = 0; i < imagUrls.size(); i++) {

                    File file = new File(Matisse.obtainPathResult(data).get(i));
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                    Network.getInstance().uploadFile("https://api.example/api/file/uploadFile", part)
                            .compose(RxSchedulersUtils.io_main())
                            .subscribe(new HttpResultSubscriber<UploadFileBean>() {
                                @Override
                                public void success(HttpResult<UploadFileBean> result) {
                                    sumTime[0]++;
                                    if (result.getData() != null && !TextUtils.isEmpty(result.getData().getFile_url())) {
                                        // URLs are added as each request finishes, so their order
                                        // follows completion, not the order the pictures were
                                        // picked.
                                        pathList.add(result.getData().getFile_url());
                                    } else {
                                        isSuccess[0] = false;
                                    }

                                    // Only the last request to finish, whether it succeeded or
                                    // failed, reaches this branch, so the list is handed to
                                    // addPicData exactly once.
                                    if (sumTime[0] == imagUrls.size()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideProgressDialog();
                                            }
                                        });
                                        if (!isSuccess[0]) {
                                            ToastUtil.showCenterToast("上传图片失败");
                                        }
                                        addPicData(pathList);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    isSuccess[0] = false;
                                    sumTime[0]++;
                                    if (sumTime[0] == imagUrls.size()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideProgressDialog();
                                            }
                                        });
                                        if (!isSuccess[0]) {
                                            ToastUtil.showCenterToast("上传图片失败");
                                        }
                                        addPicData(pathList);
                                    }
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    isSuccess[0] = false;
                                    sumTime[0]++;
                                    if (sumTime[0] == imagUrls.size()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideProgressDialog();

                                            }
                                        });

                                        if (!isSuccess[0]) {
                                            ToastUtil.showCenterToast("上传图片失败");
                                        }
                                        addPicData(pathList);

                                    }
                                }
                            });


                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes the trailing "upload" marker, appends the new URLs and adds the marker back, so it
     * stays last. The adapter refresh runs on the UI thread. An empty pathList, as when every
     * upload failed, leaves the list as it was.
     */
    private void addPicData(ArrayList<String> pathList) {
        if (descList != null && descList.size() > 0) {
            int position = descList.size();
            descList.remove(position - 1);
            descList.addAll(pathList);
            descList.add("upload");
            runOnUiThread(() -> {
                hideProgressDialog();

                descAdapter.setNewData(descList);

            });
        }
    }
    
    
    /**
     * Replaces allList2 with the result, since picks are looked up there by position. The adapter
     * is given the incoming list itself, and no earlier pick is re-marked.
     */
    @Override
    public void getReviewerSuccess(List<ReviewerSeq> allList) {
        if (srl_refresh != null) {
            srl_refresh.finishRefresh();
            srl_refresh.finishLoadmore(true);
        }
        allList2.clear();
        if (allList == null || allList.isEmpty()) {
            if (ev_empty != null) {
                ev_empty.setState(EmptyView.NO_DATA);
            }
        } else {
            if (ev_empty != null) {
                ev_empty.setState(EmptyView.SETGONE);
            }
        }
        if (allList != null) {
            allList2.addAll(allList);
        }
        if (reviewerAdapter != null) {
            reviewerAdapter.setDataList(allList);
        }
    }


    /**
     * Shows a notice dialog, and confirming it starts MainActivity.
     */
    @Override
    public void createOrderSuccess() {
        OperateDialog.build2(CreateOrderActivity.this, "温馨提示", "您的制作的订单已提交审核，如需查看订单的审核状态与详情请到订单中心查看", "确定", new OperateDialog.OnConfirmListener() {
            @Override
            public void onConfirm(boolean toCSSC) {
                startActivity(new Intent(CreateOrderActivity.this, MainActivity.class));
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
