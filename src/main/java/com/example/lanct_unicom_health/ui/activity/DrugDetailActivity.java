/*
 * Shows one drug's detail page. onCreate reads a drug code and a spec string from the launching
 * intent, shows a progress dialog and asks DrugManagerPresenter for the details. The activity
 * implements IDrugManagerView and passes itself to the presenter through setVM.
 * getDrugDetailSuccess builds a label/value list from the first returned record, loads the first
 * image into the icon and renders the detail HTML in the WebView. getDrugDetailFail hides the
 * dialog and shows the message. The list- and category-related callbacks of the view interface do
 * nothing here.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.ListDataAdapter;
import com.example.lanct_unicom_health.bean.ListDataBean;
import com.example.lanct_unicom_health.ui.contract.DrugManagerPresenter;
import com.example.lanct_unicom_health.ui.contract.IDrugManagerView;
import com.example.lib_network.bean.DrugManagerBean;
import com.example.lib_network.bean.FilterBean;
import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class DrugDetailActivity extends BaseActivity implements View.OnClickListener,IDrugManagerView {
    private DrugManagerPresenter drugManagerPresenter;
    private ImageView imgIcon ;
    private RecyclerView rvData;
    private List<ListDataBean> dataBeanList = new ArrayList<>();
    private ListDataAdapter listDataAdapter ;
    private WebView webView;
    /**
     * Spec text supplied by the caller through the "guige" extra. It is shown as the spec row in
     * place of any value from the fetched record, and it is read in onCreate before the request is
     * sent.
     */
    private String guige ;

    /**
     * Puts the two extras that onCreate reads, under the keys "drugCode" and "guige". Starting the
     * activity any other way leaves both values null.
     */
    public static void goIntent(Context context, String drgCode,String guige){
        Intent intent = new Intent(context,DrugDetailActivity.class);
        intent.putExtra("drugCode",drgCode);
        intent.putExtra("guige",guige);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_detail);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                .init();
        findViewById(R.id.imgBack).setOnClickListener(this);
        drugManagerPresenter = new DrugManagerPresenter();
        drugManagerPresenter.setVM(this);
        imgIcon = findViewById(R.id.imgIcon);
        // The WebView id comes from the service module's R class, not this module's R.
        webView = findViewById(com.example.lanct_unicom_health.service.R.id.webView);
        rvData = findViewById(R.id.rvData);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        listDataAdapter = new ListDataAdapter();
        rvData.setAdapter(listDataAdapter);
        // The dialog stays up until getDrugDetailSuccess or getDrugDetailFail hides it.
        showProgressDialog();
        guige = getIntent().getStringExtra("guige");
        drugManagerPresenter.getDetailDrug(getIntent().getStringExtra("drugCode"));

        initWebView();
    }

    /**
     * Sets up the WebView to render HTML from the detail response. File access is off. JavaScript,
     * DOM storage and database storage are on. Zoom, a wide viewport and overview mode are
     * enabled, and LOAD_NO_CACHE makes every load ignore cached content.
     */
    private void initWebView(){
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setFadingEdgeLength(0);
        webView.setHorizontalFadingEdgeEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings seting = webView.getSettings();
        seting.setAllowFileAccess(false);
        seting.setSavePassword(false);
        seting.setJavaScriptEnabled(true); //支持js
        WebChromeClient wvcc = new WebChromeClient();
        webView.setWebChromeClient(wvcc);
        seting.setDefaultTextEncodingName("utf-8");
        // 启用插件
        seting.setPluginState(WebSettings.PluginState.ON);
        // 支持缩放
        seting.setSupportZoom(true);
        seting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        //适配
        seting.setLoadWithOverviewMode(true);
        seting.setGeolocationEnabled(true);// 启用地理定位
        seting.setDomStorageEnabled(true);//设置可以使用localStorage
        //页面布局算法
        seting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        seting.setUseWideViewPort(true);//设置webview推荐使用的窗口。
        seting.setDatabaseEnabled(true);//开启 database storage API 功能
        seting.setDomStorageEnabled(true);//开启 DOM storage API 功能
        seting.setAppCacheEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes, which is 8 MiB.
        seting.setAppCacheMaxSize(8 * 1024 * 1024);//设置缓冲大小，我设的是8M
        seting.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存模式
        // This branch runs only below API 19; on newer levels no database path is set.
        if (Build.VERSION.SDK_INT < 19) {
            webView.getSettings().setDatabasePath(this.getFilesDir().getParent() + "/databases/");
        }
        // 去除 入侵android风险
        if (Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBack:
                finish();
                break;
        }
    }

    @Override
    public void getDrugListSuccess(DrugManagerBean drugManagerBean) {

    }

    @Override
    public void getDrugListFail(String msg) {

    }

    /**
     * The dialog is hidden first so that it also closes when the method returns early on a null
     * bean, a null list or an empty list. Only the first record of the list is used.
     */
    @Override
    public void getDrugDetailSuccess(DrugManagerBean drugManagerBean) {
        hideProgressDialog();
        if(drugManagerBean == null || drugManagerBean.getList() == null || drugManagerBean.getList().size() <= 0){
            return;
        }
        DrugManagerBean.Data data = drugManagerBean.getList().get(0);
        dataBeanList.add(new ListDataBean("通用名称",data.getDrugName()));
        dataBeanList.add(new ListDataBean("商品名称",data.getCommonName()));
        dataBeanList.add(new ListDataBean("药品类型",data.getCategoryParentName()));
        dataBeanList.add(new ListDataBean("药品规格",guige));
        dataBeanList.add(new ListDataBean("药品剂型",data.getDrugDosageForm()));
        dataBeanList.add(new ListDataBean("包装单位",data.getPackingUnit()));
        dataBeanList.add(new ListDataBean("批准文号",data.getApprovalNumber()));
        dataBeanList.add(new ListDataBean("生产企业",data.getManufacturingEnterprise()));
        dataBeanList.add(new ListDataBean("药品分类",data.getCategoryName()));
        dataBeanList.add(new ListDataBean("服药方法",data.getTakingMedicineMethod()));
        // The amount and its unit are joined with no separator, so 2 and "片" give "2片".
        dataBeanList.add(new ListDataBean("单次用量",data.getDosage() + data.getDosagePerUnit()));
        dataBeanList.add(new ListDataBean("使用频率",data.getSession()));
        dataBeanList.add(new ListDataBean("药品编码",data.getDrugNo()));
        dataBeanList.add(new ListDataBean("国家医保码",data.getNationalMedicalInsuranceCode()));
        // Both prices get a "¥" prefix, so a price of 12.5 shows as "¥12.5".
        dataBeanList.add(new ListDataBean("建议销售价","¥" +data.getSuggestedPrice()));
        dataBeanList.add(new ListDataBean("当前售价","¥" +data.getCurrentPrice()));
        // Rows appear in the order they were added above.
        listDataAdapter.setNewData(dataBeanList);

        // Only the first image URL is loaded, and the icon keeps its layout image when the list is
        // null or empty.
        if(data.getImgList() != null && data.getImgList().size() > 0){
            Glide.with(this).load(data.getImgList().get(0)).into(imgIcon);
        }

        // Wraps the detail fragment in a page with a UTF-8 charset and a viewport fixed to device
        // width at scale 1.0. This page is used only when the detail has no head of its own.
        String html =
                "<html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>" +
                        "<meta content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0;' name='viewport' />" +
                        "<meta name='apple-mobile-web-app-capable' content='yes'><meta name='apple-mobile-web-app-status-bar-style' content='black'>" +
                        "<link rel='stylesheet' type='text/css' />" +
                        "<style type='text/css'> .color{color:#576b95;}</style>" +
                        "</head>" +
                        "<body>"+
                        "<div id='content'>" +
                        data.getDetail() +
                        "</div>" +
                        "</body></html>";

        // A null detail loads nothing. Detail text containing "<head>" is treated as a full
        // document and loaded as it is. Anything else goes in the wrapper page. Both loads pass a
        // null base URL.
        if(data.getDetail() != null){
            if(data.getDetail().contains("<head>")){
                webView.loadDataWithBaseURL(null, data.getDetail(), "text/html", "UTF-8", null);
            }else{
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            }
        }

    }

    @Override
    public void getDrugDetailFail(String msg) {
        // Closes the dialog opened in onCreate and shows the failure message as a centered toast.
        hideProgressDialog();
        ToastUtil.showCenterToast(msg);
    }

    @Override
    public void getParentListSuccess(List<FilterBean> categoryList) {

    }

    @Override
    public void getCategoryListSuccess(List<FilterBean> categoryList) {

    }

    @Override
    public void getCategoryLisFail(String msg) {

    }
}
