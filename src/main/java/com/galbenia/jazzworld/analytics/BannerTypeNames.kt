package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under BannerTypeNames.
 */
object BannerTypeNames {
    fun bannerTypeKey(): String = "Banner_Type"
    fun eventName(): String = "Event Name"
}
