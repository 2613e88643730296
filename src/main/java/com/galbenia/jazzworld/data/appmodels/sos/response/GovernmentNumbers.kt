package com.galbenia.jazzworld.data.appmodels.sos.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * A public emergency number of the SOS screen: its title in English and Urdu and the number the
 * call icon dials.
 */
@Serializable
data class GovernmentNumbers(
    @SerializedName("titleEn")
    var titleEn: String? = null,
    @SerializedName("titleUr")
    var titleUr: String? = null,
    @SerializedName("number")
    var number: String? = null
)
