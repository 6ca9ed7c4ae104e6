package com.example.lib_network.bean

/**
 * Element type is HospitalEntry; list itself may be null, so check it before reading items.
 */
data class HospitalItemBean(
    var current: Int,
    var list: List<HospitalEntry>?
){
}
