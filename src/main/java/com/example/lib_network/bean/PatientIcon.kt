/*
 * Pairs an icon string with an integer user id as a Serializable value.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class PatientIcon(
    var icon: String,
    var userId: Int
) : Serializable
