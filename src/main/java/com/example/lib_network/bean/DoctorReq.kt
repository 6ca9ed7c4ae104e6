/*
 * Mutable, serializable record of two nullable URL strings, an ID-card string, and hospital and
 * record ids.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class DoctorReq(
    var qualificationUrl: String?,
    var reverseIdCard: String?,
    var iconUrl: String?,
    var hospitalId: Int?,
    var id: Int?
) : Serializable
