/*
 * Holds one VIP price option as plain mutable values, with no logic of its own.
 */
package com.example.lib_network.bean

/**
 * Data class equality and hashCode cover all twelve vars, so reassigning a field changes both.
 */
data class VipPriceInfo(
    var allow_person_count: Int,
    var allow_service_count: Int,
    var enable: Int,
    var id: Int,
    var type: Int,
    var valid_day: Int,
    var service_scene: Int,
    var price: Float,
    var create_time: String,
    var is_delete: String,
    var name: String,
    var vip_desc: String
) {

}
