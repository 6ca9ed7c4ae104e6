/*
 * Fetches page info from a fixed endpoint through the shared Network client. It applies the shared
 * scheduler transformer and reports the outcome to the attached view.
 */
package com.example.lib_network.mvp.doc;

import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.Network;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.AppointmentEntryBean;
import com.example.lib_network.bean.HttpResult;

public class AppointmentEntryPresenter  extends AppointmentEntryContract.Presenter {
    public void getOperaPageInfo() {
        String url = "https://medical-service.example/api/operaPage/getOperaPageInfo/zjyy";
        Network.getInstance().getOperaPageInfo(url)
                .compose(RxSchedulersUtils.<HttpResult<AppointmentEntryBean>>io_main())
                .subscribe(new HttpResultSubscriber<AppointmentEntryBean>() {

                    @Override
                    public void success(HttpResult<AppointmentEntryBean> result) {
                        // The data is passed on as it is, including null, with no check made here.
                        getView().getDataSuccess(result.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The error code and message are dropped, so the view only learns that the
                        // call failed.
                        getView().getDataFail();
                    }
                });
    }
    

}
