/*
 * Wraps one option string as a picker view item.
 */
package com.example.lib_network.bean

import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

/**
 * 选项
 */
data class UserDataBean(var item : String? = null) : Serializable, IPickerViewData {
    /**
     * Uses item as the picker label, null when unset.
     */
    override fun getPickerViewText(): String? {
        return item
    }
}
