package com.example.lib_network.bean

import java.io.Serializable

/**
 * 修改个人信息实体类
 */
data class UpdataBaseInfo(var blood : String? = null,var stature : String? = null,var weight : String? = null) : Serializable
