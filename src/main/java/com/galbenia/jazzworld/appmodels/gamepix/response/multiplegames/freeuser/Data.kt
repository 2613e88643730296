/*
 * Payload of a user-status response, grouping one gaming bundle, a trail bundle list and a popup
 * flag, each defaulting to null.
 */
package com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.freeuser

data class Data(
    val isPopupEndableAfterTrail: String? = null,
    val gamingBundle: GamingBundle? = null,
    val trailBundle:List<TrailBundle>? = null
)
