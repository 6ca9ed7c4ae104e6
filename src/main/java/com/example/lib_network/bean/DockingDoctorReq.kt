/*
 * Holds area, department and hospital ids, a keyword and paging values; unlike the other beans, it
 * is not Serializable.
 */
package com.example.lib_network.bean

data class DockingDoctorReq(
    var areaId:Int,
    var departmentId:Int,
    var hospitalId:Int,
    var keyword:String,
    var pageNum:Int,
    var pageSize:Int
)
