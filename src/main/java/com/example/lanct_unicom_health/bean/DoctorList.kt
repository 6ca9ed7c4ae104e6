package com.example.lanct_unicom_health.bean

import java.io.Serializable

/*
* 医生详情
*
* */
data class DoctorList(var doctorid:String,
                      var hospitalAddress:String,
                      var areaId: Int,
                      var hospitalId: Int,
                      var doctorName:String,
                      var headImg: String,
                      var introduce:String,
                      var officer: String,
                      var select:Boolean,
                      var areaName:String,
                      var departmentId: Int,
                      var isexpert: Int,
                      var departmentName:String,
                      var hospitalName:String,
                      var price:Float,
                      var specialty:String,
                      var hospitalLatitude:String,
                      var hospitalLongitude:String
):Serializable{
}
