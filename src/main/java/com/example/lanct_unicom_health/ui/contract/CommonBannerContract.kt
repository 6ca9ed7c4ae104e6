package com.example.lanct_unicom_health.ui.contract

import com.example.lanct_unicom_health.bean.CommonCityData
import com.example.lanct_unicom_health.bean.DepartData
import com.example.lanct_unicom_health.bean.DoctorBeanSpe
import com.example.lanct_unicom_health.bean.HosptionData
import com.example.lanct_unicom_health.bean.SearchHotwords
import com.example.lib_network.mvp.base.NewBaseView
import com.alvovan.network.mvp.base.BasePresenter
import com.alvovan.network.mvp.base.BaseView

import java.util.ArrayList

/**
 * Groups the view callbacks and presenter bases shared by the area, hospital, department and
 * doctor screens.
 */
interface CommonBannerContract {
    /**
     * Each load has a success callback and an error callback; the presenters pick one per
     * response.
     */
    interface View : BaseView {
        fun errorAreaData(msg: String)
        fun successAreaData(data: List<CommonCityData>)
        fun successNewHospatil(data: List<HosptionData>)
        fun getDoctor(data: DoctorBeanSpe)
        fun successDepart(data: List<DepartData>)
        fun errorDepart()
        fun errorDoctor()
        fun errorHospatil()
    }

    abstract class Presenter : BasePresenter<View>() {
    }

    /**
     * Search screens have no dedicated error callbacks and report failures through onFailure from
     * NewBaseView.
     */
    interface SearchView : NewBaseView{
        fun getDoctor(data: DoctorBeanSpe)

        fun getHotwords(data:ArrayList<SearchHotwords>)
    }

    abstract class SearchPresenter : BasePresenter<SearchView>() {


    }
}
