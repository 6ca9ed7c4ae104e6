/*
 * Result callbacks for an approval screen. Each load has a success method taking its bean, and
 * most also have a fail method taking a message string; getScheduleSuccess has no matching fail
 * method.
 */
package com.example.lanct_unicom_health.ui.contract;

import com.example.lib_network.bean.ApprovalBean;
import com.example.lib_network.bean.ApprovalScheduleBean;
import com.example.lib_network.bean.CaiGouApprovalBean;
import com.example.lib_network.bean.PurchasePlanAuditInfoBean;
import com.example.lib_network.mvp.base.NewBaseView;

public interface IApprovalView extends NewBaseView {
    void getDataSuccess(ApprovalBean data);

    void getDataFail(String data);

    void getScheduleSuccess(ApprovalScheduleBean data);

    void getCaiGouApprovalSuccess(CaiGouApprovalBean data);

    void getCaiGouApprovalFail(String data);

    void getPurchasePlanAuditInfoSuccess(PurchasePlanAuditInfoBean data);

    void getPurchasePlanAuditInfoFail(String data);

}
