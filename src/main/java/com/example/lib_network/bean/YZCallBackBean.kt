/*
 * Holds a longitude and latitude as nullable strings; the constructor requires both, null allowed.
 */
package com.example.lib_network.bean

data class YZCallBackBean(var longitude:String?, var latitude:String?)
