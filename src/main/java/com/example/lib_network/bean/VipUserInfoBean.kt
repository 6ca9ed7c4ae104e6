package com.example.lib_network.bean

//vip member info
data class VipUserInfoBean(
    var allow_person_count: Int,
    var allow_service_count: Int,//各种可享受服务的次数
    var card_type: Int,
    var service_scene: Int,
    var source: Int,
    var vip_type: Int,
    var id: Int,
    var card_no: String,
    var create_time: String,
    var is_delete: String,
    var name: String,
    var phone: String,
    var update_time: String,
    var user_id: String,
    var valid_end_time: String,
    var valid_start_time: String,
    var vip_desc: String
) {

}
