/*
 * Holds one patient's details nested in FamilyBean; all fields are required, with no defaults.
 */
package com.example.lib_network.bean

import java.io.Serializable

data class FamilyBeanItem (
    var userId: Int,
    var name:String,
    var mobile:String,
    var isMain:Boolean,
    var relationName:String,
    var cardNo:String,
    var gender:String,
    var birthDay:String,

    ) : Serializable
