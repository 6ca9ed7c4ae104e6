/*
 * Holds one order record as a flat set of nullable, mutable properties covering hospital,
 * department, doctor, patient, payment, refund and timing details, and implements Serializable so
 * instances can go through Java object serialization.
 */
package com.example.lib_network.bean

import java.io.Serializable

/**
 * Every property is a constructor var, so the generated equals, hashCode, copy and toString cover
 * all of them, and changing one after the object is placed in a hash-based collection changes its
 * hash.
 */
data class OrderIdInfoItem2(
    var id : Int?,
    var orderNo : String?,
    var hospitalId : Int?,
    var hospitalName : String?,
    var deptId:Int?,
    var deptName:String?,
    var doctorId : Int?,
    var doctorName : String?,
    var doctorPhoto : String?,
    var titlesDictName : String?,
    var doctorAccId : String?,
    var userId : Int?,
    var patientId : Int?,
    var patientName : String?,
    var phone : String?,
    var gender : Int?,
    var age : String?,
    var patientAccId : String?,
    var businessTypeId : Int?,
    var businessTypeName : String?,
    var status : Int?,
    var inquirystatus : Int?,
    var statusName : String?,
    var payPrice : Double?,
    var payChannel : String?,
    var endWay:Int?,
    var refund:Int?,
    var refundTime:String?,
    var orderTime:String?,
    var expireTime:String?,
    var startClinicalTime:String?,
    var endClinicalTime:String?,
    var autoEndTime:String?,
    var familyUserId:Int?,
    var checkoutUrl:String?,
):Serializable
