/*
 * Wraps one blood type as a picker view item.
 */
package com.example.lib_network.bean

import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

/**
 * 血型
 */
data class UserBloodBean(var blood : String? = null) : Serializable,IPickerViewData {
    /**
     * Uses blood as the picker label, null when unset.
     */
    override fun getPickerViewText(): String? {
       return blood
    }
}
