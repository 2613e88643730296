/*
 * Holds one overlay entry as Moshi reads it from JSON. Its text, colours, links, visit limits and
 * sort order all arrive as nullable strings that default to null, so any number parsing or
 * handling of missing values falls to the code that uses them.
 */
package com.galbenia.jazzworld.data.appmodels.overlay

import com.squareup.moshi.Json

data class FullOverlayListItem(
        @Json(name = "isZeroRated") val isZeroRated: String? = null,
        @Json(name = "identifier") val identifier: String? = null,
        val ctabuttonBackgroundColor: String? = null,
        @Json(name = "redirectionType") val redirectionType: String? = null,
        @Json(name = "pageTitle") val pageTitle: String? = null,
        @Json(name = "maxAppVisitCount") var maxAppVisitCount: String? = null,
        @Json(name = "descriptionText") val descriptionText: String? = null,
        @Json(name = "closeButtonUrl") val closeButtonUrl: String? = null,
        @Json(name = "deeplinkIdentifier") val deeplinkIdentifier: String? = null,
        @Json(name = "headingTextColor") val headingTextColor: String? = null,
        val ctabuttonTextColor: String? = null,
        @Json(name = "headingText") val headingText: String? = null,
        @Json(name = "maxPageVisitCount") val maxPageVisitCount: String? = null,
        @Json(name = "webUrl") val webUrl: String? = null,
        @Json(name = "sortOrder") val sortOrder: String? = null,
        val ctabuttonText: String? = null,
        @Json(name = "offerID") val offerID: String? = null,
        @Json(name = "id") var id: String? = null,
        @Json(name = "descriptionTextColor") val descriptionTextColor: String? = null,
        @Json(name = "imageBanner") val imageBanner: String? = null,
        @Json(name = "dialerCode") val dialerCode: String? = null,
        @Json(name = "zeroRateDescription") val zeroRateDescription: String? = null,
        @Json(name = "conditions") val conditions: String? = null,

        var currentPageVisits: Int = 0
)
