/*
 * Holds one private Gson instance built with default GsonBuilder settings.
 */
package com.example.lib_network.util

import com.google.gson.GsonBuilder

object GsonUtil {

    private
    val gson = GsonBuilder()
        .create()

}
