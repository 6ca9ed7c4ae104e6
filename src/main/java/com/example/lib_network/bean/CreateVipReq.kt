/*
 * Groups seven non-null, mutable properties; unlike its neighbours here, it is not Serializable.
 */
package com.example.lib_network.bean

data class CreateVipReq(var card_no: String, var card_type: Int, var source: Int, var vip_price_id: Int, var name: String, var user_id: String, var phone: String)
