/*
 * Wraps a nullable list of account id strings, so null and empty list differ.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class DoctorResp(
    var doctorAccIds: List<String>?
) : Serializable
