/*
 * Wraps a single family user id as a mutable, serializable value.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class DocItemResp(
     var familyUserId:Int
): Serializable
