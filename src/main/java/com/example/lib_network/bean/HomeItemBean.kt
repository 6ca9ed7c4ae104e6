/*
 * Groups nullable tool, banner and article lists from one home response.
 */
package com.example.lib_network.bean

data class HomeItemBean(
    var TOOLS: List<HomeToolsItemBean>?,
    var HEADER: List<HomeBannerItemBean>?,
    var article: ArrayList<ArticleData>?
) : BaseResponse()
