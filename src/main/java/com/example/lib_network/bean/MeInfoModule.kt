/*
 * Serializable immutable banner entry: target page code, banner URL and name, and link URL.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class MeInfoModule(
    val targetPageCode: String, val bannerUrl: String, val bannerName: String,
    val linkUrl: String
) : Serializable
