/*
 * Serializable order record that keeps lowercase and camel-case copies of several fields, holds
 * doctor ids as strings, and adds family contact fields.
 */
package com.example.lib_network.bean

import java.io.Serializable

/**
 * No field has a default, so every argument must be passed, null included.
 */
data class ImOrderIdInfo2(
        var inquirystatus: Int?,
        var inquiryStatus: Int?,//问诊状态
        var doctorname: String?,
        var doctorName: String?,//医生姓名
        var doctorid: String?,
        var doctorId: String?,//医生id
        var orderno: String?,
        var orderNo: String?,//订单号
        var hospitalId: Int?,//医院id
        var second: String?,//问诊时间
        var doctorsvatar: String?,
        var doctorAvatar: String?,//医生头像

        var familyPhone: String?,
        var familyRelations: Int?,
        var familyUserId: Int?,

): Serializable
