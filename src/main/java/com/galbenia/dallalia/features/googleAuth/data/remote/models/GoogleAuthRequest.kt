package com.galbenia.dallalia.features.googleAuth.data.remote.models

import com.google.gson.annotations.SerializedName
import com.galbenia.dallalia.features.guestAuth.data.model.GuestGeoLocation

/**
 * Request body for the SSO exchange; only idToken is required, and platform defaults to "android".
 */
data class GoogleAuthRequest(
    @SerializedName("idToken") val idToken: String,
    @SerializedName("fcmId") val fcmId: String? = null,
    @SerializedName("platform") val platform: String = "android",
    // Reuses the guest-flow location type; null when no location is known.
    @SerializedName("geoLocation") val geoLocation: GuestGeoLocation? = null
)
