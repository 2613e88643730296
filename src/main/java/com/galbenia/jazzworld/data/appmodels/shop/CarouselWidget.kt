package com.galbenia.jazzworld.data.appmodels.shop

/**
 * One card of a shop carousel: its texts and image, and where a tap leads (deeplink, web page,
 * dialer code, partner game), with the zero-rated page texts shown before a zero-rated page opens.
 */
data class CarouselWidget(
    var widgetId: String? = null,
    var title: String? = null,
    var mainImage: String? = null,
    var displayDesign: String? = null,
    var tagText: String? = null,
    var tagTextColor: String? = null,
    var redirectionType: String? = null,
    var deeplinkIdentifier: String? = null,
    var deeplinkParams: String? = null,
    var deeplinkUrl: String? = null,
    var webUrl: String? = null,
    var dialerCode: String? = null,
    var partnerId: String? = null,
    var isZeroRated: String? = null,
    var zeroRatedPageTitle: String? = null,
    var zeroRatedPageDescription: String? = null
)
