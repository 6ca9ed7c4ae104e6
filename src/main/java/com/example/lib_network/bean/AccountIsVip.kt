/*
 * Serializable holder for a single flag saying whether an account is a VIP.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class AccountIsVip(var is_vip:Boolean):Serializable
