package com.galbenia.dallalia.features.guestAuth.data.model

import com.google.gson.annotations.SerializedName

/**
 * Optional location context for guest sessions.
 */
data class GuestGeoLocation(
    @SerializedName("latitude")  val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?
)
