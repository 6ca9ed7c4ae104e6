/*
 * Type defaults to 2 and is passed on to BaseMultiBean; the item list starts null.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class TipBean(
    val type: Int = 2,
    var homeToolsItemBean: List<HomeToolsItemBean>? = null
) : BaseMultiBean(type), Serializable
