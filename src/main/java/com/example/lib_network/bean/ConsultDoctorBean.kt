/*
 * Carries consult identifiers and an avatar; only doctorId and hospitalId are non-null, and it is
 * Serializable.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class ConsultDoctorBean(
        var orderId: String?,
        var accId: String?,
        var doctorId: String,
        var hospitalId: Int,
        var doctorAvatar: String?,
):Serializable
