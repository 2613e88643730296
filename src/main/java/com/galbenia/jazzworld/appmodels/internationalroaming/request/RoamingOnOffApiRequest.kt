/*
 * Same shape as RoamingDataOnOffApiRequest: one nullable string that defaults to null.
 */
package com.galbenia.jazzworld.appmodels.internationalroaming.request

data class RoamingOnOffApiRequest(
    val isRoamingOnOff: String? = null
)
