/*
 * Pairs two non-null strings, check_out_url and order_id, with data-class equality and copy.
 */
package com.example.lib_network.bean

data class CreateVipSeq(var check_out_url: String, var order_id: String)
