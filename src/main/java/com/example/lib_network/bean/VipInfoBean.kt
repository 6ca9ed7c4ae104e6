package com.example.lib_network.bean

/**
 * VIP用户信息
 */
data class VipInfoBean(
    var vip_status: Int,
    var vip: Boolean,
    var vip_price_info: VipPriceInfo,
    var vip_user_info: VipUserInfoBean
)
