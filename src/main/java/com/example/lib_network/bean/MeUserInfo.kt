package com.example.lib_network.bean

import java.io.Serializable

/**
 * 用户-个人账户中心
 */
data class MeUserInfo(
    /**身份证号*/
    var cardNo: String,
    /**姓名*/
    var name: String,
    /**电话号码*/
    var mobile: String,
    /**身高*/
    var stature: String,
    /**体重*/
    var weight: String,
    /**血型*/
    var blood: String,
    /**用户首页背景图片*/
    var mineBgImgUrl: String,
    /** 用户头像*/
    var avatar: String,
) : Serializable
