/*
 * Holds one emergency contact's name and number, a primary flag, an action and an SOS id as a
 * serializable payload.
 */
package com.galbenia.jazzworld.data.appmodels.sos.request

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Gson uses the SerializedName keys and kotlinx.serialization uses property names, which match
 * here; every field defaults to null when unset.
 */
@Serializable
data class SosSaveUserModel(
    @SerializedName("emergencyContactName")
    var emergencyContactName: String? = null,
    @SerializedName("emergencyContactMsisdn")
    var emergencyContactMsisdn: String? = null,
    @SerializedName("isPrimary")
    val isPrimary: String? = null,
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("sosId")
    var sosId: String? = null
) {
}
