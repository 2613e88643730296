/*
 * Mutable offer details, all nullable and null until set; offer_id keeps a snake_case name.
 */
package com.galbenia.jazzworld.appmodels.pushnotification

data class PushNotificationOfferObject(
    var image: String? = null,
    var name: String? = null,
    var description: String? = null,
    var offer_id: String? = null,
)
