/*
 * Serializable response holding a nullable, mutable list of doctor ID strings.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class AddDoctorResp( var doctorIds: MutableList<String>?) : Serializable
