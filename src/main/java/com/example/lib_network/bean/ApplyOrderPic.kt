/*
 * Describes one attached file by name, integer type and URL.
 */
package com.example.lib_network.bean

data class ApplyOrderPic(var file_name: String, var file_type: Int, var file_url: String)
