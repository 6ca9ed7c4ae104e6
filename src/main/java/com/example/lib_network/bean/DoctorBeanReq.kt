/*
 * Serializable holder of nullable area, department, hospital, keyword and paging values; any can
 * be null.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class DoctorBeanReq(
    val areaId: Int?,
    val departmentId: Int?,
    val hospitalId: Int?,
    val keyword: String?,
    val pageNum: Int?,
    val pageSize: Int?
):Serializable
