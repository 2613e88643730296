/*
 * Gaming bundle details with price, day counts and validity all kept as strings. Only status is
 * nullable, so every other field must be supplied.
 */
package com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.freeuser

data class GamingBundle(
    val bundleName:String,
    val bundleNameUR:String,
    val price:String,
    val nextPayment:String,
    val status: String?,
    val totalTrailsDays:String,
    val currentDay:String,
    val bundleValidity:String
)
