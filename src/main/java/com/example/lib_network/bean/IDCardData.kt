/*
 * Serializable holder of ID card fields, all non-null strings.
 */
package com.example.lib_network.bean

import java.io.Serializable

/**
 * Dates such as birth and validDate stay unparsed strings.
 */
data class IDCardData(
    val address: String,
    val advancedInfo: String,
    val authority: String,
    val birth: String,
    val idNum: String,
    val name: String,
    val nation: String,
    val requestId: String,
    val sex: String,
    val validDate: String
) : Serializable
