/*
 * Serializable holder of three required strings with no defaults, so callers must supply all
 * three.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class PicturData(
    var server:String,
    var path : String,
    var url:String
): Serializable
