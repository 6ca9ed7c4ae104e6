package com.example.lanct_unicom_health.bean

import java.io.Serializable

//请求参数
data class RequestData(
    val page: Int?,
    val size: Int?,
    val areaId: Int?,
    val departId: Int?,
    val hospitalId: Int?,
    val isSpecialist: Boolean?,
    val keyword: String?,
    val sex:Int?,
    val consultable:Boolean?
):Serializable
{


}
