package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsOfferViewKeys.
 */
object AnalyticsOfferViewKeys {
    const val sourceKey: String = "Source"
    const val offerViewEvent: String = "Offer View Event"
}
