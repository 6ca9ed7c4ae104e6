/*
 * One page of doctor results: list may be null, with paging counters and totals alongside.
 */
package com.example.lanct_unicom_health.bean

import java.util.ArrayList

data class DoctorBeanSpe(
    var list:ArrayList<DoctorList>?,
    var page: Int,
    var size: Int,
    var total: Int,
    var totalPage: Int,
    var pageSize: Int,
    var pageNum: Int
)
