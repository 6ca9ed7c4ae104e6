/*
 * Carries fourteen nullable properties with no defaults, so callers must pass every argument, null
 * included; Serializable lets an instance be serialized whole.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class DocBean(
    var doctorId: Int?,
    var name: String?,
    var iconUrl: String?,
    var hospitalId: Int?,
    var inquiry: Int?,
    var time: Int?,
    var hospitalName: String?,
    var secondaryDeptName: String?,
    var inquiryStatus: String?,
    var doctorAccId: String?,
    var patientAccId: String?,
    var inquiryPrice: String?,
    var orderNo: String?,
    var checkoutUrl: String?,
):Serializable
