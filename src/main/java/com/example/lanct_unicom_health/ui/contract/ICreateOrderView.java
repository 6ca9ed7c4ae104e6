/*
 * View callbacks for CreateOrderPresenter; its failures arrive through onFailure, which is not
 * declared here.
 */
package com.example.lanct_unicom_health.ui.contract;

import com.example.lib_network.bean.DockingDoctorSeq;
import com.example.lib_network.bean.ReviewerSeq;
import com.example.lib_network.mvp.base.NewBaseView;

import java.util.List;

public interface ICreateOrderView extends NewBaseView {
    void getDockingDoctorSuccess(DockingDoctorSeq doctor, boolean isShowPop);
    /**
     * Called after both a create and an edit succeed.
     */
    void createOrderSuccess();


    void getReviewerSuccess(List<ReviewerSeq> data);
}
