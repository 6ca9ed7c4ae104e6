package com.example.lanct_unicom_health.bean

import java.io.Serializable

/**
 * 地址选择-市实体
 */
data class City constructor(
    val name: String?,
    val id: String?,
    val pid: String?,
    val child: ArrayList<City>?,
    var isRead: Boolean = false
) :Serializable
