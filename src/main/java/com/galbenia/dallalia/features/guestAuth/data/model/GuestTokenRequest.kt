package com.galbenia.dallalia.features.guestAuth.data.model

import com.google.gson.annotations.SerializedName

/**
 * POST /v2/auth/guest request body.
 *
 * [geoLocation] is nullable — `null` is sent when no location is available.
 */
data class GuestTokenRequest(
    @SerializedName("deviceId")    val deviceId: String,
    @SerializedName("platform")    val platform: String = "android",
    @SerializedName("geoLocation") val geoLocation: GuestGeoLocation? = null
)
