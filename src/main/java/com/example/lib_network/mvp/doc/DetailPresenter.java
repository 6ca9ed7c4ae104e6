/*
 * Loads one apply-order record by id and routes the result to an IDetailApplyView. Data goes to
 * getApplyOrderInfoSuccess, while a missing payload or a request error goes to onFailure with a
 * message.
 */
package com.example.lib_network.mvp.doc;

import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.Network;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.AppointmentDetailBean;
import com.example.lib_network.bean.HttpResult;
import com.alvovan.network.mvp.base.BasePresenter;

public class DetailPresenter extends BasePresenter<IDetailApplyView> {
    //获取医务团队环节 派单后订单详情
    public void getServiceApplyOrderInfo(String id) {
        String applyOrderInfoUrl = "https://medical-service.example/api/applyOrder/am/getApplyOrderInfo?id=";
        // The id is appended to the query string without encoding, so an id of 123 yields a URL
        // ending in ?id=123.
        Network.getInstance().getServiceApplyOrderInfo(applyOrderInfoUrl + id)
                .compose(RxSchedulersUtils.<HttpResult<AppointmentDetailBean>>io_main())
                .subscribe(new HttpResultSubscriber<AppointmentDetailBean>() {
                    @Override
                    public void success(HttpResult<AppointmentDetailBean> result) {
                        if (result.getData() != null) {
                            getView().getApplyOrderInfoSuccess(result.getData());
                        } else {
                            // A response without data counts as a failure and passes on the
                            // server's message.
                            getView().onFailure(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        getView().onFailure(msg);
                    }
                });

    }

}
