package com.example.lib_network.bean

import java.io.Serializable

/** 参数存储*/
data class CallBackBean(
    var token: String?,//APP的独立Token
    var patient:String?,//患者信息
    var patient_id_card:String?,
    var token_expire:String?,//Token 的有效过期时间
    var user_account_info:String?,//系统用户的其他引用信息token
    var id:String?,
    var mobile:String?,//系统用户的手机号码
    var skin_color:String?,
    var uid:String?,
    var deviceid:String?,
    var phone:String?,
    var market:String?,
    var language:String?,//中英文语种编号
    var channelID:String?,//注册渠道
    var version:String?,//APP版本号
    var removeHead:Boolean?,//是否删除顶部标题导航身份，true删除
    var payCode:String?,//支付码参数，用于支付

    var urlPath:String?,//访问的地址

    // 商户订单号
    var orderId:String?=null,
    var vip:String?=null,//充值vip
    var check_out_domain:String?=null,//支付成功后跳转的页面地址
    var zttoken:String?=null,

    var phoneModel:String?=null,//手机型号
    var sysVersion:String?=null,//系统版本
    var city:String?=null,//城市
    var cityCode:String?=null//城市编码
):Serializable{

}
