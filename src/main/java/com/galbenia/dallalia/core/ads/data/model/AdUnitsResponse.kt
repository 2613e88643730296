/*
 * Gson model of the ad unit identifier for each placement; any field missing from the JSON stays
 * null.
 */
package com.galbenia.dallalia.core.ads.data.model

import com.google.gson.annotations.SerializedName

data class AdUnitsResponse(
    @SerializedName("topBanner")
    val topBanner: String? = null,
    
    @SerializedName("midBanner")
    val midBanner: String? = null,
    
    @SerializedName("native")
    val native: String? = null
)
