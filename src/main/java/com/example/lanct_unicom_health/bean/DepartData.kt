/*
 * Department record with optional nested DepartList children; being Serializable, the whole tree
 * can be serialized as one object.
 */
package com.example.lanct_unicom_health.bean

import com.contrarywind.interfaces.IPickerViewData

import java.io.Serializable
import java.util.ArrayList

data class DepartData(val name: String = "北京",val departmentid:String, val pid: String, val childList:ArrayList<DepartList>?,val image:String,var isRead: Boolean = false):IPickerViewData,Serializable{
    /**
     * Picker wheels label each row with this value, so a row shows the department name.
     */
    override fun getPickerViewText(): String {
        return name
    }
}
