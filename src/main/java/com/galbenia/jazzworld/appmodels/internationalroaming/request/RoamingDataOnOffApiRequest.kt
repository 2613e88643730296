/*
 * Holds one nullable string, isRoamingOnOff, which is null unless a value is passed.
 */
package com.galbenia.jazzworld.appmodels.internationalroaming.request

data class RoamingDataOnOffApiRequest(
    val isRoamingOnOff: String? = null
)
