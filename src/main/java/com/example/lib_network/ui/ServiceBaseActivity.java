/*
 * Base for pages without the shared title frame. onCreate registers the page with EventBus and
 * ActivityUtil and records it in a static field, while layouts set through setContentView go
 * straight to the window. It carries the same lazily created loading dialog, failure toasts and
 * lifecycle-bound Rx transformer as BaseActivity. It unregisters from EventBus in onDestroy.
 */
package com.example.lib_network.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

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

public class ServiceBaseActivity extends RxAppCompatActivity {
    private FrameLayout    mContain;//View容器
    public static AppCompatActivity activity;
    public RxManager         rxManager;
    public ProgressDialog   progressDialog;
    
    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rxManager = new RxManager();
        // Overwritten by each new page, so getInstance returns the most recently created one.
        activity = this;
        // Registration requires at least one @Subscribe method, which baseEvent provides;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        ActivityUtil.getInstance().addActivity(this);
      
    }
    


    public static Activity getInstance() {
        return activity;
    }
    

  
    @Override
    public void setContentView(View view) {
        // mContain stays null in this class; while it is null the view is set on the window
        // directly.
        if (mContain == null) {
            super.setContentView(view);
            return;
        }
        mContain.removeAllViews();
        mContain.addView(view);
    }
    
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (mContain == null) {
            // With no container, the layout params are handed to the window together with the
            // view.
            super.setContentView(view, params);
            return;
        }
        mContain.removeAllViews();
        mContain.addView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.destroy(this, null);
        EventBus.getDefault().unregister(this);
      
    }

    protected void onBaseFailure(String message) {//网络请求失败时的公共处理
        hideProgressDialog();
        // A null or empty message hides the dialog without showing a toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void baseEvent(String tag) {
    
    }
    
    public void initClick() {
    
    }
    


    /**
     * 请求封装，用于显示加载进度和异常处理优化代码
     *
     * @param loadingMsg 请求提示信息
     * @param <T>
     */
    public <T> Observable.Transformer<T, T> applySchedulers(final String loadingMsg) {
    
        // The dialog is shown on the main thread when the request subscribes, and the source runs
        // on io. Results come back on the main thread, and a toast appears only on normal
        // completion. The dialog is hidden after completion or error, and bindToLifecycle ends the
        // stream with the page.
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

    /**
     * Always shows a toast, even for an empty message, unlike onBaseFailure.
     */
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
            // One dialog per page, built lazily with the default theme and then reused.
            progressDialog = new ProgressDialog(this, 0);
        }
        // Guards against stacking a second show and against showing while the page is finishing.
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
        // Does nothing when no dialog exists or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


}
