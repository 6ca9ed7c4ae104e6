/*
 * Wraps one nullable banners value, so callers must handle its absence.
 */
package com.example.lib_network.bean

data class HomeDataBean(
    val banners: HomeItemBean?
)
