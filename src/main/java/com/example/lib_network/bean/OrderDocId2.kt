/*
 * Serializable holder of a business type and a string doctor ID with patient phone, relation and
 * IDs.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class OrderDocId2(
    var businessType: Int?,//业务类型
    var doctorId: String?,//医生accid
    var familyPhone: String?,//就诊人手机号
    var familyRelations: Int?,//就诊人关系
    var familyUserId: Int?,//就诊人id,
    var userId: Int?,
):Serializable
