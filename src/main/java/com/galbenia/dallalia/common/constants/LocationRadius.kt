/*
 * Radius choices; Gson uses strings such as 500m, while kotlinx.serialization ignores that
 * annotation and uses the constant names.
 */
package com.galbenia.dallalia.common.constants

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
enum class LocationRadius {
    @SerializedName("any")
    ANY,

    @SerializedName("25m")
    TWENTY_FIVE,

    @SerializedName("500m")
    FIVE_HUNDRED,

    @SerializedName("1000m")
    THOUSAND
}
