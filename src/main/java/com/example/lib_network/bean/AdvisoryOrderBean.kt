/*
 * Serializable order record in which every field is optional, so callers can build it with named
 * arguments for only the fields they know. Numeric IDs and amounts default to null. Most status,
 * time and ID strings default to empty strings, while mainFlag, doctorAccId and payUrl default to
 * null. It also nests the optional snapshot and relation sub-responses.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class AdvisoryOrderBean(val id: Long?=null,
                             val createTime:String?="",
                             val updateTime:String?="",
                             val orderStatus: String?="", val goodsId: Int?=null, val salesPrice: Int?=null,
                             val totalAmount: Int?=null, val relationId: Int?=null, val paymentStatus: String?="",
                             val refundStatus: String?="", val processStatus: String?="", val doctorId: String?="",
                             val teamId:String?="",val remainTime:String?="",
                             val orderId:Long?=null,
                             val mainFlag:String?=null,
                             val doctorAccId:String?=null,
                             val payUrl:String?=null,
                             val ordOrderSnapshotBoResp: OrdOrderSnapshotBoResp? = null,
                             val ordOrderRelationBoResp: OrdOrderRelationBoResp? = null) : Serializable
