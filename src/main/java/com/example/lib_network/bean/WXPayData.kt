/*
 * Payment parameter holder whose fields all default to null, so it can be built empty and filled
 * later.
 */
package com.example.lib_network.bean

import java.io.Serializable

/**
 * Serializable allows Java object serialization; the underscore in _package is needed because
 * package is a Kotlin keyword.
 */
data class WXPayData(
        var appId: String?=null,
        var nonceStr: String?=null,
        var partnerId: String?=null,
        var payVia: String?=null,
        var prepayId: String?=null,
        var sign: String?=null,
        var _package: String? = null,
        var orderInfo: String? = null,
        var timestamp: String? = null
): Serializable
