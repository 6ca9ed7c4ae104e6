/*
 * Serializable home tool entry; every field is nullable, so check before use.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class HomeToolsItemBean(
    var targetPageCode: String?,
    var bannerUrl: String?,
    var bannerName: String?,
    var linkUrl: String?
) : Serializable
