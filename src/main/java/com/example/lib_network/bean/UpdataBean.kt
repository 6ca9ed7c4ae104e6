/*
 * Holds app update details for serialization; Gson fills isUpdate from the is_update JSON key.
 */
package com.example.lib_network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 应用更新信息实体类
 */
data class UpdataBean(
    val version_code : String,
    val version_name : String,
    val change_logs : List<String>,
    val is_forced : Int,
    val down_link : String,
    val app_size : String,
    @SerializedName("is_update") val isUpdate : Int) : Serializable {
    /**
     * Returns isUpdate unchanged under the JSON-style name.
     */
    fun is_update() = isUpdate
}
