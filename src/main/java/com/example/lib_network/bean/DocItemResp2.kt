/*
 * Pairs a main user id with a user id, mutable and serializable.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class DocItemResp2(
    var mainUserId:Int,
    var userId:Int
): Serializable
