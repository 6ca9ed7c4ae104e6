/*
 * Holds the details of an order application, including patient and doctor fields, as a
 * Serializable data class whose attached files are ApplyOrderPic entries.
 */
package com.example.lib_network.bean

import java.io.Serializable

/**
 * Every property is a mutable non-null String except file_list.
 */
data class ApplyOrderBean(
    var apply_user_id: String,
    var department_id: String,
    var department_name: String,
    var disease_desc: String,
    var doctor_id: String,
    var doctor_name: String,
    var hospital_id: String,
    var hospital_name: String,
    var patient_age: String,
    var patient_card_no: String,
    var patient_name: String,
    var patient_phone: String,
    var patient_sex: String,
    var signature: String,
    var visit_time: String,
    var file_list: List<ApplyOrderPic>,
    var area: String
) : Serializable
