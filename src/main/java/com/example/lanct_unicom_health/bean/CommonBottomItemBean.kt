/*
 * A serializable name and content pair whose defaults supply sample display text.
 */
package com.example.lanct_unicom_health.bean

import java.io.Serializable

data class CommonBottomItemBean(val name: String = "张三",
                                val content: String = "深圳·深圳南山医院·心外科") : Serializable
