/*
 * Holds one personal-number entry of an SOS response, with every field a nullable String that
 * defaults to null.
 */
package com.galbenia.jazzworld.data.appmodels.sos.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Gson reads the JSON key msisdn into titleUr, while each other key matches its property name.
 */
@Serializable
data class PersonalNumber(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("msisdn")
    var titleUr: String? = null,
    @SerializedName("emergencyContactName")
    var emergencyContactName: String? = null,
    @SerializedName("emergencyContactMsisdn")
    var emergencyContactMsisdn: String? = null,
    @SerializedName("isPrimary")
    val isPrimary: String? = null,
    @SerializedName("sosMessageCount")
    val sosMessageCount: String? = null
)
