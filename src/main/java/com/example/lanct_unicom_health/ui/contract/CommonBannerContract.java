/*
 * Declares the MVP contract: a View with success and error callbacks for areas, hospitals,
 * departments and doctors, and a SearchView for doctor results and hot words. Each view has an
 * abstract presenter base, bound to that view through BasePresenter's type parameter.
 */
package com.example.lanct_unicom_health.ui.contract;

import com.example.lanct_unicom_health.bean.CommonCityData;
import com.example.lanct_unicom_health.bean.DepartData;
import com.example.lanct_unicom_health.bean.DoctorBeanSpe;
import com.example.lanct_unicom_health.bean.HosptionData;
import com.example.lanct_unicom_health.bean.SearchHotwords;
import com.example.lib_network.mvp.base.NewBaseView;
import com.alvovan.network.mvp.base.BasePresenter;
import com.alvovan.network.mvp.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups the view callbacks and presenter bases shared by the area, hospital, department and
 * doctor screens.
 */
public interface CommonBannerContract {
    /**
     * Each load has a success callback and an error callback; the presenters pick one per
     * response.
     */
    interface View extends BaseView {
        void errorAreaData(String msg);

        void successAreaData(List<CommonCityData> data);

        void successNewHospatil(List<HosptionData> data);

        /**
         * Delivers a single DoctorBeanSpe rather than a list. Its failure counterpart is
         * errorDoctor.
         */
        void getDoctor(DoctorBeanSpe data);

        void successDepart(List<DepartData> data);

        /**
         * Unlike errorAreaData, this callback and the other two error callbacks below receive no
         * message.
         */
        void errorDepart();

        void errorDoctor();

        void errorHospatil();
    }

    /**
     * Adds no members. It only fixes the presenter's view type to View.
     */
    abstract class Presenter extends BasePresenter<View> {
    }

    /**
     * Search screens have no dedicated error callbacks and report failures through onFailure from
     * NewBaseView.
     */
    interface SearchView extends NewBaseView {
        void getDoctor(DoctorBeanSpe data);

        void getHotwords(ArrayList<SearchHotwords> data);
    }

    /**
     * Adds no members. It only fixes the presenter's view type to SearchView.
     */
    abstract class SearchPresenter extends BasePresenter<SearchView> {


    }
}
