package com.galbenia.jazzworld.data.appmodels.overlay

import com.squareup.moshi.Json

/**
 * One in-app popup of the overlay configuration: its texts (HTML heading and description, button
 * labels), banner, the deep link of the button and of the banner, and how often it may show.
 * Every field is a nullable String defaulting to null, so an item with any key absent still
 * constructs; frequencyNumber and sortOrder are parsed by callers. title and subtitle carry the
 * plain texts a screen derives from the HTML ones.
 */
data class InAppPopupListItem(
    @Json(name = "id") val id: String? = null,
    @Json(name = "identifier") val identifier: String? = null,
    @Json(name = "popupType") val popupType: String? = null,
    @Json(name = "headingTextHtml") val headingTextHtml: String? = null,
    @Json(name = "descriptionHtml") val descriptionHtml: String? = null,
    @Json(name = "ctabuttonText") val ctabuttonText: String? = null,
    @Json(name = "ctabuttonBackgroundColors") val ctabuttonBackgroundColors: String? = null,
    @Json(name = "cancelButtonText") val cancelButtonText: String? = null,
    @Json(name = "bannerImage") val bannerImage: String? = null,
    @Json(name = "deeplinkIdentifier") val deeplinkIdentifier: String? = null,
    @Json(name = "redirectionType") val redirectionType: String? = null,
    @Json(name = "deeplinkIdentifierBanner") val deeplinkIdentifierBanner: String? = null,
    @Json(name = "redirectionTypeBanner") val redirectionTypeBanner: String? = null,
    @Json(name = "webUrl") val webUrl: String? = null,
    @Json(name = "conditions") val conditions: String? = null,
    @Json(name = "frequencySetting") val frequencySetting: String? = null,
    @Json(name = "frequencyNumber") val frequencyNumber: String? = null,
    @Json(name = "sortOrder") val sortOrder: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
)
