/*
 * Holds the area, keyword and scene values of a hospital request; every field may be null.
 */
package com.example.lanct_unicom_health.bean

data class RequestHospitalData(
    val areaId: String?,
    val keyword: String?,
    val scene: Int?
)
