/*
 * Serializable holder of nullable doctor, hospital and family member IDs.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class OrderDocId(
    var doctorId: Int?,//医生DOCID
    var hospitalId: Int?,//医院DOCID
    var familyUserId: Int?//家庭成员ID
):Serializable
