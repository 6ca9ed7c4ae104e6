/*
 * Declares an empty presenter for IApplyUnbindDetailView that adds nothing to BasePresenter.
 */
package com.example.lanct_unicom_health.ui.contract;

import com.alvovan.network.mvp.base.BasePresenter;

public class ApplyUnbindDetailPresenter extends BasePresenter<IApplyUnbindDetailView> {

}
