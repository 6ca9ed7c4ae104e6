package com.example.lib_network.bean

import java.io.Serializable

/**
 * 人脸验证注册返回实体
 */
data class FaceIdResp (
    var id:Int,
    var mobile: String = "",
    var patientId: String = "",
    var token: String = "",
    var name: String = "",
    var accountNo: String = "",
    var cardNo: String = "",
    var avatar: String = "",
    var faceId:Int = 0,
    var accountPassword:String = "",

) : Serializable
