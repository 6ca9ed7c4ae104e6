/*
 * Holds one order record whose fields are all nullable, so any value may be absent, and
 * Serializable lets Java serialization write it whole.
 */
package com.example.lib_network.bean

import java.io.Serializable

/**
 * As a data class, equals, hashCode and copy cover all eighteen var fields, so reassigning one
 * changes the hash; none has a default, so callers must pass every argument, even null.
 */
data class OrderIdInfoItem (
    var businesstypeid:Int?,
    var hospitalid:Int?,
    var doctorid:Int?,
    var businesstypename:String?,
    var orderno:String?,
    var ordertime:String?,
    var patientaccid:String?,
    var doctorname:String?,
    var inquirystatusname:String?,
    var doctoraccid:String?,
    var hospitalname:String?,
    var patientname:String?,
    var inquirystatus:Int?,
    var payPrice:Double?,
    var deptname:String?,
    var doctorsvatar:String?,
    var id:Int?,
    var checkoutUrl:String?
):Serializable
