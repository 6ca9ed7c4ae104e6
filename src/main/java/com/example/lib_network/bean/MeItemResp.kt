/*
 * Serializable wrapper whose only field, HEADER, is a nullable list of banner entries.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class MeItemResp(var HEADER: List<MeInfoModule>?) : Serializable
