/*
 * Groups the recharge bundles, popup wording and active bundle; every field is nullable and
 * defaults to null, while only the popup texts can be reassigned.
 */
package com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamerecharge

data class DataBundle(
    val bundles: List<Bundles>? = null,
    var popupTitle: String? = null,
    var popupDesc: String? = null,
    var popupOkButtonText: String? = null,
    val activeBundle: ActiveBundle? = null
)
