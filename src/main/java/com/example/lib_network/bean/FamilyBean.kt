package com.example.lib_network.bean

import java.io.Serializable

/**
 * 就诊人信息
 */
data class FamilyBean (
    var user: FamilyBeanItem,
    var linkUrl:String
) : Serializable
