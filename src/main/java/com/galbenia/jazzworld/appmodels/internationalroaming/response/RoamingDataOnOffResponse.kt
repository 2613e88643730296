/*
 * String fields default to empty and isOnOff to false; only isOnOff can be reassigned.
 */
package com.galbenia.jazzworld.appmodels.internationalroaming.response

data class RoamingDataOnOffResponse(
        val resultCode: String? = "",
        val msg: String? = "",
        val execTime: String? = "",
        var isOnOff: Boolean? = false
)
