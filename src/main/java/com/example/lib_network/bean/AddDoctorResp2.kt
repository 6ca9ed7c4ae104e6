/*
 * Serializable response pairing a nullable doctor ID string with a nullable user ID.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class AddDoctorResp2( var doctorId: String?,var userId: Int?) : Serializable
