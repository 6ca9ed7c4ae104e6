/*
 * Holds one doctor's profile, hospital and department, inquiry price and status, and order details
 * as a mutable value object that can be passed through Java serialization.
 */
package com.example.lib_network.bean

import java.io.Serializable

/**
 * Every property is nullable with no default, so callers pass each one explicitly and must handle
 * missing values.
 */
data class DocBean2(
    var doctorId: String?,
    var name: String?,
    var gender: Int?,
    var iconUrl: String?,
    var hospitalId: Int?,
    var hospitalName: String?,
    var firstDeptId: Int?,
    var firstDeptName: String?,
    var secondaryDeptId: Int?,
    var secondaryDeptName: String?,
    var pyName: String?,
    var inquiryPrice: Float?,
    var time: Int?,
    var inquiryStatus: Int?,
    var inquiry: Int?,
    var doctorAccId: String?,
    var patientAccId: String?,
    var orderNo:String?,
    var checkoutUrl:String?,
): Serializable {

}
