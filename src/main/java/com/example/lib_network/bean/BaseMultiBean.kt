/*
 * A base for list items that report the constructor's type_code as their MultiItemEntity item
 * type.
 */
package com.example.lib_network.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

open class BaseMultiBean(private val type_code: Int) : MultiItemEntity {
    override fun getItemType(): Int {
        return type_code
    }
}
