/*
 * Describes one article: image, title, tip and tip colour, id, time, url and content, each a
 * nullable, mutable string.
 */
package com.example.lib_network.bean

data class ArticleData(var tipColor: String?,
                       var img: String?,
                       var title: String?,
                       var tip: String?,
                       var id: String?,
                       var time: String?,
                       var url: String?,
                       var content: String?)
