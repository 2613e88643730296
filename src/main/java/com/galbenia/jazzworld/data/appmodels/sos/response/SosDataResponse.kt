/*
 * Pairs the SOS numbers with the banner in one response; either part is null when its key is
 * absent.
 */
package com.galbenia.jazzworld.data.appmodels.sos.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class SosDataResponse(
    @SerializedName("sosNumbers")
    var sosNumbers: SosNumbers? = null,
    @SerializedName("sosBanner")
    var sosBanner: SosBanner? = null
)
