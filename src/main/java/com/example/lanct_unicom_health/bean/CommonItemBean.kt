/*
 * A serializable option with a name, a numeric id and a mutable isRead flag, defaulting to 距离 and
 * 0.
 */
package com.example.lanct_unicom_health.bean

import java.io.Serializable

data class CommonItemBean(val name:String="距离",val id:Int=0,var isRead:Boolean = false):Serializable
