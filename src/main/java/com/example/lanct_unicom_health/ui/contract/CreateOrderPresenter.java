/*
 * Drives the order-creation screen. Each public method sends one request through the shared
 * Network singleton, applies the io_main transformer and routes the HttpResult into
 * ICreateOrderView callbacks. A response counts as success only when its code is 0, and any other
 * code sends the server message to onFailure. Coded errors forward their message, but thrown
 * errors report an empty string, so the view must handle a blank failure text. The four requests
 * are independent and need no call order.
 */
package com.example.lanct_unicom_health.ui.contract;

import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.Network;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.DockingDoctorReq;
import com.example.lib_network.bean.DockingDoctorSeq;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.bean.ReviewerSeq;
import com.alvovan.network.mvp.base.BasePresenter;

import java.util.List;

import okhttp3.RequestBody;

public class CreateOrderPresenter extends BasePresenter<ICreateOrderView> {
    /**
     * isShowPop is not used in the request. The subscriber captures it and hands it back unchanged
     * with the doctor data, so the caller's flag survives the asynchronous round trip.
     */
    public void getDockingDoctor(DockingDoctorReq req, boolean isShowPop) {
        Network.getInstance().getDockingDoctor("https://api3.service.example/api/vipEquity/getDockingDoctor", req)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<DockingDoctorSeq>() {
                    @Override
                    public void success(HttpResult<DockingDoctorSeq> listHttpResult) {
                        // Only code 0 is success. For example, code 500 with msg "x" becomes
                        // onFailure("x"), even when data is also present.
                        if (listHttpResult.getCode() == 0) {
                            getView().getDockingDoctorSuccess(listHttpResult.getData(), isShowPop);
                        } else {
                            getView().onFailure(listHttpResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                        getView().onFailure(errorMsg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Thrown errors carry no server message, so after the base subscriber
                        // handles the exception the view gets an empty string.
                        getView().onFailure("");
                    }

                });
    }

    /**
     * The caller-built body is sent as given, so its content type and fields are the caller's
     * responsibility. Success carries no payload, only the createOrderSuccess signal.
     */
    public void createOrder(RequestBody requestBody) {
        Network.getInstance().createOrder("https://medical.service.example/api/order/createOrder", requestBody)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<Object>() {
                    @Override
                    public void success(HttpResult<Object> listHttpResult) {
                        if (listHttpResult.getCode() == 0) {
                            getView().createOrderSuccess();
                        } else {
                            getView().onFailure(listHttpResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                        getView().onFailure(errorMsg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailure("");
                    }

                });
    }

    /**
     * Uses the same Network createOrder call as creation and differs only in the endpoint. It
     * reports success through the same createOrderSuccess callback, so the view cannot tell a
     * create from an edit by the callback alone.
     */
    public void editOrder(RequestBody requestBody) {
        Network.getInstance().createOrder("https://medical.service.example/api/order/editOrder", requestBody)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<Object>() {
                    @Override
                    public void success(HttpResult<Object> listHttpResult) {
                        if (listHttpResult.getCode() == 0) {
                            getView().createOrderSuccess();
                        } else {
                            getView().onFailure(listHttpResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                        getView().onFailure(errorMsg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailure("");
                    }

                });
    }

    /**
     * Takes no parameters. On code 0 the reviewer list goes to getReviewerSuccess as returned,
     * with no null or empty check.
     */
    public void getReviewerAllList() {
        Network.getInstance().getReviewerAllList("https://medical.service.example/api/user/getReviewerAllList")
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<List<ReviewerSeq>>() {
                    @Override
                    public void success(HttpResult<List<ReviewerSeq>> listHttpResult) {
                        if (listHttpResult.getCode() == 0) {
                            getView().getReviewerSuccess(listHttpResult.getData());
                        } else {
                            getView().onFailure(listHttpResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                        getView().onFailure(errorMsg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailure("");
                    }

                });
    }
}
