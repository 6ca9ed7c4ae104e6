package com.example.lib_network.bean

import java.io.Serializable

/**
 * @des:上传文件 提交后台的实体类
 */
data class UploadFileBean(var file_name : String,var file_type : Int,var file_url : String) : Serializable
