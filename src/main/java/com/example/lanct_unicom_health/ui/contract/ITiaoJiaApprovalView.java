/*
 * Callbacks a presenter uses to deliver TiaoJia approval data on success, or a message on failure.
 */
package com.example.lanct_unicom_health.ui.contract;

import com.example.lib_network.bean.TiaoJiaApprovalBean;
import com.example.lib_network.mvp.base.NewBaseView;

public interface ITiaoJiaApprovalView extends NewBaseView {
    void getTiaoJiaApprovalSuccess(TiaoJiaApprovalBean tiaoJiaApprovalBean);
    void getTiaoJiaApprovalFail(String msg);
}
