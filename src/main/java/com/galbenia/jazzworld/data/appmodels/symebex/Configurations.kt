/*
 * Holds seven optional text values read from JSON, with Gson or kotlinx.serialization able to fill
 * them; any key missing from the input leaves its field null.
 */
package com.galbenia.jazzworld.data.appmodels.symebex

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class Configurations(
    @SerializedName("pageTitle")
    var pageTitle: String? = null,
    @SerializedName("loanCardTitle")
    var loanCardTitle: String? = null,
    @SerializedName("bundleCardTitle")
    var bundleCardTitle: String? = null,
    @SerializedName("loadCardDescription")
    var loadCardDescription: String? = null,
    @SerializedName("bundleCardDescription")
    var bundleCardDescription: String? = null,
    @SerializedName("loadButton")
    var loadButton: String? = null,
    @SerializedName("bundleButton")
    var bundleButton: String? = null
)
