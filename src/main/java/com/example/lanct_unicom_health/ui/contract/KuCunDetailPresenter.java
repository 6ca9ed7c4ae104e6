/*
 * Fetches per-drug inventory detail for one hospital and hands the resulting KuCunBean list to an
 * IKuCunDetailView. The body is a two-key JSON object posted through the hospital network client,
 * and the reply is delivered on the main thread via io_main.
 */
package com.example.lanct_unicom_health.ui.contract;

import android.util.Log;

import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.NetworkForHospital;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.bean.KuCunBean;
import com.alvovan.network.mvp.base.BasePresenter;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class KuCunDetailPresenter extends BasePresenter<IKuCunDetailView> {

    /**
     * Neither argument is checked: whatever is passed goes into the map and is serialised as is.
     */
    public void getInventoryDetail(String drugCode, String hospitalCode) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("drugCode", drugCode);
        hashMap.put("hospitalCode", hospitalCode);
        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance()
                .getInventoryDetail("http://hospital.example/operation/app-inventory/byDrug/detail", body)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<List<KuCunBean>>() {
                    @Override
                    public void success(HttpResult<List<KuCunBean>> result) {
                        // Only a null list counts as failure. An empty list is still delivered as
                        // success, so the view must handle the case of zero rows.
                        if (result.getData()!=null) {
                            Log.e("aaaaaaa", "成功");
                            getView().getInventoryDetailSuccess(result.getData());
                        } else {
                            getView().onFailure(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        getView().onFailure(msg);
                    }
                });
    }
}
