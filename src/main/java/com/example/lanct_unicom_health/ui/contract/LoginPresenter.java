/*
 * Runs two login flows against different back ends. serviceLogin posts account and password
 * through the general Network client, while loginForHospital posts username and password through
 * the hospital client. Both build a flat JSON body and switch results to the main thread. Each
 * reports to the same ILoginView, calling loginSuccess with either a ServiceLoginBean or a
 * HospitalLoginBean, or loginFail with a message. Nothing is stored in the presenter itself.
 */
package com.example.lanct_unicom_health.ui.contract;

import android.util.Log;

import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.Network;
import com.example.lib_network.base.NetworkForHospital;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.HospitalLoginBean;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.bean.ServiceLoginBean;
import com.alvovan.network.mvp.base.BasePresenter;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<ILoginView> {

    /**
     * The credentials go into the JSON body exactly as given, under the keys account and password.
     */
    public void serviceLogin(String account, String password) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("account", account);
        hashMap.put("password", password);
        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Network.getInstance()
                .serviceLogin("https://service.example/api/auth/login", body)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<ServiceLoginBean>() {
                    @Override
                    public void success(HttpResult<ServiceLoginBean> result) {
                        // loginSuccess is overloaded by bean type, so the compile-time type of
                        // result.getData() decides which view method runs.
                        if (result.getData() != null) {
                            Log.e("aaaaaaa", "成功");
                            getView().loginSuccess(result.getData());
                        } else {
                            getView().loginFail(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        getView().loginFail(msg);

                    }
                });
    }

    /**
     * Same shape as serviceLogin, but the key is username instead of account and the request goes
     * to the hospital auth endpoint, so the two login paths cannot share one body.
     */
    public void loginForHospital(String username, String password) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("username", username);
        hashMap.put("password", password);
        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance()
                .loginForHospital("http://hospital.example/operation/auth/login", body)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<HospitalLoginBean>() {
                    @Override
                    public void success(HttpResult<HospitalLoginBean> result) {
                        if (result.getData() != null) {
                            Log.e("aaaaaaa", "成功");
                            getView().loginSuccess(result.getData());
                        } else {
                            getView().loginFail(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        getView().loginFail(msg);

                    }
                });
    }
}
