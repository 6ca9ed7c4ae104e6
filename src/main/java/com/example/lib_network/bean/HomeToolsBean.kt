package com.example.lib_network.bean

import java.io.Serializable

//首页 类别item bean 〈工具、spu等〉
data class HomeToolsBean(val type: Int = 1, var homeToolsItemBean: List<HomeToolsItemBean>) :
    BaseMultiBean(type), Serializable
