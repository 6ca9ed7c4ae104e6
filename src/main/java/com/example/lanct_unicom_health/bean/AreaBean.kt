/*
 * A serializable holder for a city picker: location cities, their initial letters used as fixed
 * index positions, and hot cities.
 */
package com.example.lanct_unicom_health.bean

import com.example.lib_network.bean.HotCity
import com.example.lib_network.bean.LocationCity
import java.io.Serializable

data class AreaBean(
    var areaList: ArrayList<LocationCity>? = null,
    var initialsList: ArrayList<String>? = null, //用于固定索引位置
    var hotList: ArrayList<HotCity>? = null
) : Serializable
