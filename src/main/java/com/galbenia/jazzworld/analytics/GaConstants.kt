package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under GaConstants.
 */
object GaConstants {
    const val AD_THIRD_PARTY: String = "Ad Third Party"
    const val AD_CLICKED: String = "Ad Clicked"
    const val AD_FAILED: String = "Ad Failed"
    const val AD_IMPRESSIONS: String = "Ad Impressions"
}
