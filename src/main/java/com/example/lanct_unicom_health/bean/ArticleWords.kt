package com.example.lanct_unicom_health.bean

import java.io.Serializable

/**
 * 搜索--频道标签
 */
data class ArticleWords(var content: String? = "全部", var seq: String? = null) : Serializable
