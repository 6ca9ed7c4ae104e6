package com.example.lib_network.mvp.base

/**
 * Callback for a failed request, carrying the error message to show.
 */
interface NewBaseView {
    fun onFailure(msg:String)
}
