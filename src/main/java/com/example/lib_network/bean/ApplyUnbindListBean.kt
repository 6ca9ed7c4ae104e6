/*
 * A page of unbind applications: the rows, a total row count and a next-page flag, all read-only
 * vals. The @SerializedName maps the JSON key has_next_page onto the property isHas_next_page.
 */
package com.example.lib_network.bean

import com.google.gson.annotations.SerializedName

/**
 * Kotlin rather than Java so that callers can smart-cast `data?.list` after a null check.
 */
class ApplyUnbindListBean(
    val list: List<ListData>?,
    val row_count: Int,
    @SerializedName("has_next_page") val isHas_next_page: Boolean
) {
    /**
     * One application row; its text fields are declared nullable.
     */
    class ListData(
        val card_no: String?,
        val create_time: String?,
        val id: Int,
        val mobile: String?,
        val patient_name: String?,
        val scene: Int,
        val status: Int,
        val status_name: String?,
        val storeName: String?,
        val storeType: Int
    )
}
