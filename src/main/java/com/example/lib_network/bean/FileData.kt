/*
 * Pairs a file URL with an order id and user name, all nullable.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class FileData (
    var fileUrl:String?,
    var orderId:String?,
    var userName:String?
):Serializable
