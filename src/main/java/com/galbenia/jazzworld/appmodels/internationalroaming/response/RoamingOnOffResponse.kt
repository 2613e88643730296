/*
 * Same fields and defaults as RoamingDataOnOffResponse, and again isOnOff alone is a var.
 */
package com.galbenia.jazzworld.appmodels.internationalroaming.response

data class RoamingOnOffResponse(
        val resultCode: String? = "",
        val msg: String? = "",
        val execTime: String? = "",
        var isOnOff: Boolean? = false
)
