/*
 * Serializable response pairing nullable banner groups with nullable user base info.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class MeInfoResp(var banners: MeItemResp?, var userBaseInfoResponse: MeUserInfo?) :
    Serializable
