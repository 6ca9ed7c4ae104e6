/*
 * Wraps one weight value as a picker view item.
 */
package com.example.lib_network.bean

import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

/**
 * 体重
 */
data class UserWeightBean(var weight : String? = null) : Serializable, IPickerViewData {
    /**
     * Uses weight as the picker label, null when unset.
     */
    override fun getPickerViewText(): String? {
        return weight
    }
}
