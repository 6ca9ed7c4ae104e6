/*
 * Holds one hospital entry; getSection derives its index section from initials, and chinese()
 * hands the name to the CN interface, with "a" standing in for an empty name.
 */
package com.example.lanct_unicom_health.bean

import android.text.TextUtils
import com.example.lib_network.cn.CN
import java.io.Serializable
import java.util.regex.Pattern

data class HosptionData(var isRead:Boolean = false,
                        var hospitalid: Int, var name: String,
                        var areaId: Int, var initials: String) : Serializable, CN {
    fun getSection(): String? {
        return if (TextUtils.isEmpty(initials)) {
            ""
        } else {
            // A Latin first letter becomes the section, e.g. "Bj" gives "B"; a leading 全 keeps all
            // of initials; any other first character yields null.
            val s = initials!!.subSequence(0, 1).toString()
            val expression = "[a-zA-Z]"
            val pattern = Pattern.compile(expression)
            val matcher = pattern.matcher(s)
            if (matcher.matches()) {
                s
            } else if (TextUtils.equals(s, "全")) {
                initials
            } else {
                null
            }
        }
    }

    override fun chinese(): String {
        return if (TextUtils.isEmpty(name)) {
            "a"
        } else name
    }
}
