/*
 * Every property has a default, so the no-argument constructor works; instances are Serializable.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class DevModule(var dev: Int = 0, var id: Int =0, var name: String=""):Serializable
