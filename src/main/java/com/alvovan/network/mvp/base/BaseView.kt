package com.alvovan.network.mvp.base

import com.example.lib_network.bean.BaseResponse

/**
 * Every view receives failures as a plain message string.
 */
interface BaseView {
    fun onSuccess(msg: BaseResponse)
    fun onFailure(msg: String)
}
