package com.galbenia.jazzworld.data.appmodels.overlay

import k9.f_2

/**
 * Every field is a nullable String defaulting to null, so an item with any key absent still
 * constructs; numeric-looking values such as maxAppVisitCount and sortOrder must be parsed by
 * callers. The three ctabutton fields carry no f_2 name, unlike the rest. currentPageVisits has no
 * f_2 annotation and starts at 0 unless a caller sets it.
 */
data class FullOverlayListItem(
        @f_2(name = "isZeroRated") val isZeroRated: String? = null,
        @f_2(name = "identifier") val identifier: String? = null,
        val ctabuttonBackgroundColor: String? = null,
        @f_2(name = "redirectionType") val redirectionType: String? = null,
        @f_2(name = "pageTitle") val pageTitle: String? = null,
        @f_2(name = "maxAppVisitCount") var maxAppVisitCount: String? = null,
        @f_2(name = "descriptionText") val descriptionText: String? = null,
        @f_2(name = "closeButtonUrl") val closeButtonUrl: String? = null,
        @f_2(name = "deeplinkIdentifier") val deeplinkIdentifier: String? = null,
        @f_2(name = "headingTextColor") val headingTextColor: String? = null,
        val ctabuttonTextColor: String? = null,
        @f_2(name = "headingText") val headingText: String? = null,
        @f_2(name = "maxPageVisitCount") val maxPageVisitCount: String? = null,
        @f_2(name = "webUrl") val webUrl: String? = null,
        @f_2(name = "sortOrder") val sortOrder: String? = null,
        val ctabuttonText: String? = null,
        @f_2(name = "offerID") val offerID: String? = null,
        @f_2(name = "id") var id: String? = null,
        @f_2(name = "descriptionTextColor") val descriptionTextColor: String? = null,
        @f_2(name = "imageBanner") val imageBanner: String? = null,
        @f_2(name = "dialerCode") val dialerCode: String? = null,
        @f_2(name = "zeroRateDescription") val zeroRateDescription: String? = null,
        @f_2(name = "conditions") val conditions: String? = null,

        var currentPageVisits: Int = 0
)
