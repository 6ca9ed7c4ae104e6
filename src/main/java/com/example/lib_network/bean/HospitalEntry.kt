/*
 * Holds one hospital record in nine mutable nullable fields; with no defaults, every constructor
 * call must pass all nine, even if null.
 */
package com.example.lib_network.bean

data class HospitalEntry(
        var id:Int?,
        var hospitalName:String?,
        var logoUrl:String?,
        var appId:String?,
        var sort:Int?,
        var routeStrategy:String?,
        var forwardType:Int?,
        var forwardFlag:Int?,
        var linkUrl:String?
)
