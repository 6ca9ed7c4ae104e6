/*
 * Shows the detail of one price-adjustment approval record. The launch extras carry the hospital
 * code, record id, business code and trade code, and onCreate asks TiaoJiaApprovalPresenter for
 * the record, choosing one of two requests by bizCode. The presenter answers through the
 * ITiaoJiaApprovalView callbacks. On success the bean is flattened into label/value ListDataBean
 * rows for rvInfo, and its price-check list feeds TiaoJiaAdapter in rvData. When isNeedUpdate is
 * set the record is also reported as read, and a progress dialog stays up until one of the
 * approval callbacks hides it.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.ListDataAdapter;
import com.example.lanct_unicom_health.adapter.TiaoJiaAdapter;
import com.example.lanct_unicom_health.bean.ListDataBean;
import com.example.lanct_unicom_health.ui.contract.ITiaoJiaApprovalView;
import com.example.lanct_unicom_health.ui.contract.TiaoJiaApprovalPresenter;
import com.example.lib_network.bean.TiaoJiaApprovalBean;
import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TiaoJiaDetailActivity extends BaseActivity implements View.OnClickListener, ITiaoJiaApprovalView {

    private RecyclerView rvInfo;
    private RecyclerView rvData;
    private ListDataAdapter listDataAdapter;
    private TiaoJiaApprovalPresenter tiaoJiaApprovalPresenter;
    /**
     * When true, onCreate reports id as read through updateReadStatus; it defaults to false when
     * the extra is absent.
     */
    private boolean isNeedUpdate;
    private String hospitalCode;
    private String id;
    private String outTradeCode;
    /**
     * Picks which presenter request runs and which adjustment-type label is shown; it is compared
     * against DRUG_PLUS_ADJUST and DRUG_PLUS_ADJUSTSTRATEGY.
     */
    private String bizCode;
    private TiaoJiaAdapter tiaoJiaAdapter;
    /**
     * Rows for rvInfo, appended in display order by getTiaoJiaApprovalSuccess and handed to
     * listDataAdapter in a single setNewData call; this class only ever appends to it.
     */
    private List<ListDataBean> dataBeanList = new ArrayList<>();
    /**
     * The extra keys written here must match the ones onCreate reads; the two codes are later
     * passed straight into the presenter requests.
     */
    public static void goIntent(Context context, boolean isNeedUpdate,String hospitalCode,String id,String bizCode,String outTradeCode) {
        Intent intent = new Intent(context, TiaoJiaDetailActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("hospitalCode",hospitalCode);
        intent.putExtra("isNeedUpdate", isNeedUpdate);
        intent.putExtra("outTradeCode", outTradeCode);
        intent.putExtra("bizCode", bizCode);
        context.startActivity(intent);
    }

    /**
     * The info adapter is built at construction, so it already exists when onCreate attaches it to
     * rvInfo.
     */
    public TiaoJiaDetailActivity() {
        super();
        listDataAdapter = new ListDataAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiao_jia_detail);
        ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).init();

        // setView(this) must run before any request so the presenter can deliver the success or
        // failure callback back to this screen.
        tiaoJiaApprovalPresenter = new TiaoJiaApprovalPresenter();
        tiaoJiaApprovalPresenter.setView(this);
        findViewById(R.id.imgBack).setOnClickListener(this);
        isNeedUpdate = getIntent().getBooleanExtra("isNeedUpdate", false);
        hospitalCode = getIntent().getStringExtra("hospitalCode");
        id = getIntent().getStringExtra("id");
        outTradeCode = getIntent().getStringExtra("outTradeCode");
        bizCode = getIntent().getStringExtra("bizCode");
        rvInfo = findViewById(R.id.rvInfo);
        rvInfo.setLayoutManager(new LinearLayoutManager(this));
        rvInfo.setAdapter(listDataAdapter);

        tiaoJiaAdapter = new TiaoJiaAdapter();
        rvData = findViewById(R.id.rvData);
        findViewById(R.id.tvRefuse).setOnClickListener(this);
        findViewById(R.id.tvAgree).setOnClickListener(this);
        // DRUG_PLUS_ADJUST uses getTiaoJiaApproval, and every other bizCode, including null, goes
        // to getTiaoJiaCeLueApproval; both take outTradeCode and hospitalCode, not id.
        if(TextUtils.equals(bizCode, "DRUG_PLUS_ADJUST")){
            tiaoJiaApprovalPresenter.getTiaoJiaApproval(outTradeCode, hospitalCode);
        }else{
            tiaoJiaApprovalPresenter.getTiaoJiaCeLueApproval(outTradeCode, hospitalCode);
        }

        if (isNeedUpdate) {
            // updateReadStatus takes a list, so the single record id is wrapped in a one-element
            // list.
            List<String> strings = new ArrayList<>();
            strings.add(id);
            tiaoJiaApprovalPresenter.updateReadStatus(hospitalCode, strings);
        }

        // Hidden again only by the two approval callbacks below.
        showProgressDialog();


        rvData.setLayoutManager(new LinearLayoutManager(this));
        rvData.setAdapter(tiaoJiaAdapter);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBack) {
            finish();
        }
    }

    @Override
    public void getTiaoJiaApprovalSuccess(TiaoJiaApprovalBean tiaoJiaApprovalBean) {
        hideProgressDialog();
        dataBeanList.add(new ListDataBean("通用名称",tiaoJiaApprovalBean.getDrugName()));
        dataBeanList.add(new ListDataBean("商品名称",tiaoJiaApprovalBean.getCommonName()));
        dataBeanList.add(new ListDataBean("药品规格",tiaoJiaApprovalBean.getDrugCount()));
        dataBeanList.add(new ListDataBean("药品剂型",tiaoJiaApprovalBean.getDrugDosageForm()));
        dataBeanList.add(new ListDataBean("生产企业",tiaoJiaApprovalBean.getManufacturingEnterprise()));
        dataBeanList.add(new ListDataBean("建议销售价","¥"+tiaoJiaApprovalBean.getSuggestedPrice()));
        String s = "";
        // With a non-empty success list the current price becomes one line per drugstore, with no
        // trailing line break. For example, entries A at 10 and B at 12 give "A：¥10\nB：¥12".
        // Otherwise the single selled price is shown.
        if(tiaoJiaApprovalBean.getSuccessAdjustList() != null && tiaoJiaApprovalBean.getSuccessAdjustList().size() > 0){
            String s1 = "";
            for (int i = 0; i < tiaoJiaApprovalBean.getSuccessAdjustList().size(); i++) {
                if(i != tiaoJiaApprovalBean.getSuccessAdjustList().size()-1){
                    s1 += tiaoJiaApprovalBean.getSuccessAdjustList().get(i).getDrugstoreName() + "：¥" +tiaoJiaApprovalBean.getSuccessAdjustList().get(i).getCustomPrice()+"\n";
                }else{
                    s1 += tiaoJiaApprovalBean.getSuccessAdjustList().get(i).getDrugstoreName() + "：¥" +tiaoJiaApprovalBean.getSuccessAdjustList().get(i).getCustomPrice();
                }
            }
            dataBeanList.add(new ListDataBean("当前销售价",s1));
        }else{
            dataBeanList.add(new ListDataBean("当前销售价","¥"+tiaoJiaApprovalBean.getSelledPrice()));
        }
        // The same type label goes to both tiaoJiaAdapter and the info rows; any unrecognised code
        // is shown as the raw bizCode.
        if(TextUtils.equals(bizCode,"DRUG_PLUS_ADJUST")){
            tiaoJiaAdapter.setType("普通调价");
            dataBeanList.add(new ListDataBean("调价类型","普通调价"));
        }else if(TextUtils.equals(bizCode,"DRUG_PLUS_ADJUSTSTRATEGY")){
            tiaoJiaAdapter.setType("价格策略");
            dataBeanList.add(new ListDataBean("调价类型","价格策略"));
        }else{
            tiaoJiaAdapter.setType(bizCode);
            dataBeanList.add(new ListDataBean("调价类型",bizCode));
        }
        if(tiaoJiaApprovalBean.getPriceCheckList() != null && tiaoJiaApprovalBean.getPriceCheckList().size() > 0){
            // Only the first price-check entry sets the adjusted price. adjustType 1 gives one
            // uniform price, 0 gives a per-drugstore list built the same way as s1 above, and any
            // other value adds no adjusted-price row.
            if(tiaoJiaApprovalBean.getPriceCheckList().get(0).getAdjustType() == 1){
                // The embedded line break splits the label over two lines.
                dataBeanList.add(new ListDataBean("调整后销售\n价格","¥"+tiaoJiaApprovalBean.getPriceCheckList().get(0).getUniformPrice()));
            }else if(tiaoJiaApprovalBean.getPriceCheckList().get(0).getAdjustType() == 0){
                // A null custom-price list adds no row, while an empty list adds a row with an
                // empty value.
                if(tiaoJiaApprovalBean.getPriceCheckList().get(0).getCustomPriceDTO() != null){
                    for (int i = 0; i < tiaoJiaApprovalBean.getPriceCheckList().get(0).getCustomPriceDTO().size(); i++) {
                        if(i != tiaoJiaApprovalBean.getPriceCheckList().get(0).getCustomPriceDTO().size()-1){
                            s += tiaoJiaApprovalBean.getPriceCheckList().get(0).getCustomPriceDTO().get(i).getDrugstoreName() + "：¥" + tiaoJiaApprovalBean.getPriceCheckList().get(0).getCustomPriceDTO().get(i).getCustomPrice() +"\n";
                        }else{
                            s += tiaoJiaApprovalBean.getPriceCheckList().get(0).getCustomPriceDTO().get(i).getDrugstoreName() + "：¥" + tiaoJiaApprovalBean.getPriceCheckList().get(0).getCustomPriceDTO().get(i).getCustomPrice();
                        }
                    }
                    dataBeanList.add(new ListDataBean("调整后销售\n价格",s));
                }
            }
            // rvData shows every price-check entry, while the info rows read only entry 0.
            tiaoJiaAdapter.setNewData(tiaoJiaApprovalBean.getPriceCheckList());
            // Start and end times appear only for the strategy code and are shown unformatted,
            // unlike the application time.
            if(TextUtils.equals(bizCode, "DRUG_PLUS_ADJUSTSTRATEGY")){
                dataBeanList.add(new ListDataBean("开始时间", tiaoJiaApprovalBean.getPriceCheckList().get(0).getStartTime()));
                dataBeanList.add(new ListDataBean("结束时间", tiaoJiaApprovalBean.getPriceCheckList().get(0).getEndTime()));
            }
            // getTimeFormatText returns null when the create time cannot be parsed, which gives a
            // row with a null value.
            dataBeanList.add(new ListDataBean("申请时间",getTimeFormatText(tiaoJiaApprovalBean.getPriceCheckList().get(0).getCreateTime())));
            dataBeanList.add(new ListDataBean("申请原因",tiaoJiaApprovalBean.getPriceCheckList().get(0).getPriceRemark()));
            listDataAdapter.setNewData(dataBeanList);
        }


    }

    @Override
    public void getTiaoJiaApprovalFail(String message) {
        hideProgressDialog();
        ToastUtil.showToast(message);
    }

    /**
     * 时间转换
     */
    public String getTimeFormatText(String strTime) {
        // Keeps only the year-month-day part of a "yyyy-MM-dd HH:mm:ss" string and drops the time
        // of day. Text that cannot be parsed throws ParseException, the stack trace is printed and
        // null is returned.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }
}
