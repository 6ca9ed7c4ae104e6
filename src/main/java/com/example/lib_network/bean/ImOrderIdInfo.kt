package com.example.lib_network.bean

import java.io.Serializable

/**
 * 订单信息，同时保留小写和驼峰两种字段写法
 */
data class ImOrderIdInfo(

        var inquirystatus: Int?,
        var inquiryStatus: Int?,//问诊状态
        var doctorname: String?,
        var doctorName: String?,//医生姓名
        var doctorid: Int?,
        var doctorId: Int?,//医生id
        var orderno: String?,
        var orderNo: String?,//订单号
        var hospitalId: Int?,//医院id
        var second: String?,//问诊时间
        var doctorsvatar: String?,
        var doctorAvatar: String?//医生头像
): Serializable
