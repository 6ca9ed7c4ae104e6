/*
 * Base for pages that want a shared title bar. onCreate installs a frame holding a toolbar and a
 * content container, and the setContentView overrides put each subclass layout inside that
 * container instead of the window. It also registers the page with EventBus and ActivityUtil, sets
 * a dark status bar font and keeps the newest instance in a static field. It offers a lazily
 * created loading dialog plus an Rx transformer that binds requests to the lifecycle and shows and
 * hides that dialog.
 */
package com.example.lib_network.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.example.lib_network.R;
import com.example.lib_network.rx.RxManager;
import com.example.lib_network.util.ActivityUtil;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 所有页面都继承与BaseActivity，处理一些事件传递和网络请求公共回调等
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    /**
     * Assigned in initViews. Every setContentView override writes into it, so they only work after
     * onCreate has run.
     */
    private FrameLayout mContain;//View容器
    private LinearLayout root;//包括title和mContain
    /**
     * Overwritten in each onCreate, so it holds the most recently created page, which getInstance
     * returns.
     */
    public static AppCompatActivity activity;
    public Toolbar              mToolbar;//自定义Tootbar
    public TextView             toolbar_title;//title
    private ImageView ivIconLeft;//左侧icon
    private TextView  tvLeftMsg;//左侧text
    private ImageView ivIconRight;//右侧icon
    private TextView  tvRightMsg;//右侧text
    public RxManager        rxManager;
    public ProgressDialog   progressDialog;
    public ImmersionBar     mImmersionBar;
    
    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Feature requests must come before content is set, and initViews sets it a few lines
        // below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
      
        // 屏幕方向不随重力感应而发生旋转
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }


       
        initViews();
        rxManager = new RxManager();
        setImmersionBarColor(true);
        activity = this;
        // EventBus rejects a class with no @Subscribe method, and baseEvent supplies one.
        EventBus.getDefault().register(this);

      
        ActivityUtil.getInstance().addActivity(this);
      
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    public void setBgColor(){
   
        View viewById = findViewById(R.id.ll_ac_root);
        // Throws NullPointerException if the current layout has no view with this id.
        viewById.setBackground(null);
        
    }
    
    public static Activity getInstance() {
        return activity;
    }
    
    public void setImmersionBarColor(boolean isDark) {//設置顏色
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(isDark);
        mImmersionBar.statusBarDarkFont(isDark); //状态栏字体是深色，不写默认为亮色
        mImmersionBar.init();
    }
    
    private void initViews() {
        // Calls the superclass directly because this class's own setContentView overrides redirect
        // into mContain, which is not assigned yet.
        super.setContentView(R.layout.activity_abstract_layout);
        mContain = (FrameLayout) findViewById(R.id.base_contain);
        root = (LinearLayout) findViewById(R.id.root);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        ivIconLeft = (ImageView) findViewById(R.id.iv_icon_left);
        ivIconRight = (ImageView) findViewById(R.id.iv_icon_right);
        tvLeftMsg = (TextView) findViewById(R.id.tv_msg_left);
        tvRightMsg = (TextView) findViewById(R.id.tv_msg_right);
    }

    /**
     * true 是显示
     * @param isShow
     */
    public void isShowTitle(boolean isShow) {
        if (isShow) {
            root.setVisibility(View.VISIBLE);
        } else {
            root.setVisibility(View.GONE);
        }
    }
    
    public void initClick() {
    
    }


    public void initToolBar(String title, Drawable toolBarLeftIcon, String toolBarLeftTitle,
            Drawable toolBarRightIcon, String toolBarRightTitle,
            View.OnClickListener toolbarLeftClickListener, View.OnClickListener toolbarRightClickListener) {

    }

    @Override
    public void setContentView(int layoutId) {
        mContain.removeAllViews();
        // Inflates the layout and attaches it as a child of mContain in one call.
        View.inflate(this, layoutId, mContain);

    }

    @Override
    public void setContentView(View view) {
        mContain.removeAllViews();
        mContain.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mContain.removeAllViews();
        // params is not passed on, so the view is added with its own layout params or
        // FrameLayout's defaults.
        mContain.addView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.destroy(this, null);
        EventBus.getDefault().unregister(this);
      

    }

  
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void baseEvent(String tag) {
    
    }
   
   
    //==================接口================

    protected void onBaseFailure(String message) {//网络请求失败时的公共处理
        // Unlike onFailure, a null or empty message shows no toast.
        hideProgressDialog();
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        }
    }


    /**
     * 请求封装，用于显示加载进度和异常处理优化代码
     *
     * @param loadingMsg 请求提示信息
     * @param <T>
     */
    public <T> Observable.Transformer<T, T> applySchedulers(final String loadingMsg) {
    
        // In RxJava 1 the subscribeOn nearest the source wins, so the source is subscribed on io.
        // The later subscribeOn(mainThread) makes doOnSubscribe show the dialog on the main
        // thread. Results then arrive on the main thread. The toast fires only on normal
        // completion, and the dialog is hidden after either completion or error.
        return observable -> observable
                .compose(bindToLifecycle())//加上这行代码就可以实现RxJava的完全解绑
                //订阅时回调
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> showProgressDialog(loadingMsg))
                .subscribeOn(AndroidSchedulers.mainThread())
                // 终止时回调
                .observeOn(AndroidSchedulers.mainThread())
                //成功完成时弹出提示
                .doOnCompleted(() -> ToastUtil.showCenterToast("清除成功"))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        //隐藏进度
                        hideProgressDialog();
                    }
                });
    
    }

    public void onFailure(String message) {
        hideProgressDialog();
        ToastUtil.showCenterToast(message);
    }

    /**
     * 显示等待框
     */
    public void showProgressDialog() {
        showProgressDialog("正在加载，请稍候...");
    }

    /**
     * 显示等待框
     */
    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            // Created once per page with theme id 0, which selects the default dialog theme, and
            // reused on later calls.
            progressDialog = new ProgressDialog(this, 0);
        }
        // Skips showing when the dialog is already visible, so repeated calls do not stack, and
        // when the page is finishing.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(TextUtils.isEmpty(msg) ? "正在加载，请稍后..." : msg);
            progressDialog.show();
        }
    }

    /**
     * 隐藏进度框
     */
    public void hideProgressDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public String idFormat(String id, int type) {
        //type==1 身份证格式 其他为手机号格式
        StringBuilder  builder = new StringBuilder(id);
        // For type 1, characters 6 to 13 become " ******** ", so an 18-character ID keeps its
        // first 6 and last 4 characters. Otherwise characters 3 to 6 become "****", so 12345678901
        // becomes 123****8901. An id shorter than the start index makes replace throw
        // StringIndexOutOfBoundsException.
        if (type == 1) {
            builder.replace(6, 14, " ******** ");
        } else {
            builder.replace(3, 7, "****");
        }

        return builder.toString();
    }
  
    
}
