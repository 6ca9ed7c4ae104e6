/*
 * Serializable hot-search entry with id, content and order, all nullable; content defaults to
 * 热门医生.
 */
package com.example.lanct_unicom_health.bean

import java.io.Serializable

data class SearchHotwords(
        var id: Int? = null,

        var content: String? = "热门医生",

        var seq: Int? = null
): Serializable
