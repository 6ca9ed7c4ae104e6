/*
 * Callbacks DetailPresenter uses for a loaded prescription and a successful audit; failures go to
 * onFailure.
 */
package com.example.lanct_unicom_health.ui.contract;

import com.example.lib_network.bean.PrescriptionDetailBean;
import com.example.lib_network.mvp.base.NewBaseView;

public interface IDetailView extends NewBaseView {
    void getPrescriptionDetailSuccess(PrescriptionDetailBean data);

    void auditMemberSuccess();
}
