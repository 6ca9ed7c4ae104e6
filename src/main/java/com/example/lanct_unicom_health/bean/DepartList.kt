/*
 * Recursive department node: childList holds sub-departments of the same type and may be null.
 */
package com.example.lanct_unicom_health.bean

import java.io.Serializable
import java.util.ArrayList

data class DepartList(val name: String = "北京",val departmentid:String, val pid: String, val childList:ArrayList<DepartList>?, var isRead: Boolean = false):Serializable
