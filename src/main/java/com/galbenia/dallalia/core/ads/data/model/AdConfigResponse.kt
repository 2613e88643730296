package com.galbenia.dallalia.core.ads.data.model

import com.google.gson.annotations.SerializedName

/**
 * Ad Config API Response Models
 */

data class AdConfigResponse(
    @SerializedName("topBannerEnabled")
    val topBannerEnabled: String? = null,
    
    @SerializedName("adUnits")
    val adUnits: AdUnitsResponse? = null
)
