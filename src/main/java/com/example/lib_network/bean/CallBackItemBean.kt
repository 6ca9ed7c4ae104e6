/*
 * Holds nullable device, locale, channel, version, payment, skin and page-path values in one
 * Java-serializable object, with no defaults.
 */
package com.example.lib_network.bean

import java.io.Serializable

/**
 * Every one of the eleven fields must be passed to construct it, though each may be null.
 */
data class CallBackItemBean(
    var uid:String?,
    var deviceid:String?,
    var phone:String?,
    var market:String?,
    var language:String?,//中英文语种编号
    var channelID:String?,//注册渠道
    var version:String?,//版本号
    var removeHead:Boolean?,//是否删除顶部标题导航身份，true删除
    var payCode:String?,//支付码参数，用于支付
    var urlPath:String?,
    var skin_color:String?,

):Serializable{

}
