/*
 * Holds one nullable Boolean, so null is a third state besides true and false.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class ExitBean(
    var register: Boolean?
) : Serializable
