package com.galbenia.dallalia.core.ads

/**
 * Ad unit ids for the top banner, mid-feed banner and native slots, plus whether the
 * top banner is enabled.
 */
data class AdConfig(
    val topBannerUnitId: String,
    val midBannerUnitId: String,
    val nativeUnitId: String,
    val topBannerEnabled: Boolean
)
