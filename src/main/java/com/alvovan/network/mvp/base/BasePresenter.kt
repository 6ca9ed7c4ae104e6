package com.alvovan.network.mvp.base

import android.content.Context

/**
 * presenter 基类，持有 view 引用、context 以及请求参数 map
 */
abstract class BasePresenter<V> {

    /**
     * Set through setVM; every callback uses view?., so a null view drops results.
     */
    var view: V? = null
    var mContext: Context? = null
    /**
     * Shared parameter map; ApponimentPresenter builds local maps instead of filling this one.
     */
    var map :HashMap<String,Any> = HashMap()
    fun setVM(v: V) {
        this.view = v
    }
}
