/*
 * Serializable snapshot of the hospital, department, doctor and goods details tied to an order.
 */
package com.example.lib_network.bean

import java.io.Serializable

/**
 * Every field is nullable with a default: numeric ids default to null, text fields to empty, and
 * doctorId is text, not numeric.
 */
data class OrdOrderSnapshotBoResp(
    /**主键id*/
    val id: Long? = null,
    /**所属医院id*/
    val hospitalId: Int? = null,
    /**科室id*/
    val departmentId: Int? = null,
    /**商品ID*/
    val goodsId: Long? = null,
    /**咨询人*/
    val userName: String? = "",
    /**头像地址*/
    val doctorHeaderUrl: String? = "",
    /**办理科室*/
    val departmentName: String? = "",
    /**医生名字*/
    val doctorName: String? = "",
    /**医生*/
    val doctorId: String? = "",
    /** 医院名称*/
    val hospitalName: String? = "",
    /**商品类型*/
    val goodsType: String? = "",
    /**商品图片地址*/
    val picUrl: String? = ""
) : Serializable
