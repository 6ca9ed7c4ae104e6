/*
 * Pairs the home screen's data and article callbacks with a presenter that declares no methods.
 */
package com.example.lib_network.mvp.home

import com.example.lib_network.bean.ArticleData
import com.example.lib_network.bean.HomeDataBean
import com.alvovan.network.mvp.base.BasePresenter
import com.alvovan.network.mvp.base.BaseView

import java.util.ArrayList

/**
 * Contract pairing the home screen's view callbacks with its presenter, which is bound to that
 * view type.
 */
interface HomeFragmentContract {

    interface View : BaseView{
       fun getSuccess(msg: HomeDataBean)

        /**
         * Takes a java.util.ArrayList, not a Kotlin List, so callers must pass that concrete type.
         */
        fun getArticleData(data: ArrayList<ArticleData>)
    }

    abstract class Presenter : BasePresenter<View>()

}
