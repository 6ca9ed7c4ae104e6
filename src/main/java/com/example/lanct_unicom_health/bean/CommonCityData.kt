/*
 * A province entry that holds its child cities. As IPickerViewData, it gives the picker its name
 * as the display text, which may be null.
 */
package com.example.lanct_unicom_health.bean

import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

/**
 * 地址选择-省份
 */
data class CommonCityData(
    val name: String?,
    val id: String?,
    val pid: String?,
    val child: ArrayList<City>?,
    var isRead: Boolean = false
) : IPickerViewData,Serializable {
    override fun getPickerViewText(): String? {
        return name
    }

}
