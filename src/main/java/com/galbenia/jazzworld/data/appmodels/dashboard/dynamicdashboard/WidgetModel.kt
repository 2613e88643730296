/*
 * Holds one dashboard widget as a flat, mutable serializable record; nearly every field is a
 * nullable string, so numbers and flags such as sortOrder or isZeroRated stay text for readers to
 * parse.
 */
package com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard

import kotlinx.serialization.Serializable

/**
 * Each property has a default, so absent keys still decode: widgetId becomes an empty string, not
 * null, isGameOpenFromMenu becomes 1 and isAdVeonCalled true.
 */
@Serializable
data class WidgetModel(
    var widgetId: String? = "",
    var widgetType: String? = null,
    var widgetHeading: String? = null,
    var widgetData: String? = null,
    var requestPacket: String? = null,
    var sortOrder: String? = null,
    var apiUrl: String? = null,
    var showRandom: String? = null,
    var autoScrollTime: String? = null,
    var deeplinkIdentifier: String? = null,
    var description: String? = null,
    var isZeroRated: String? = null,
    var pageTitle: String? = null,
    var webUrl: String? = null,
    var redirectionType: String? = null,
    var dialerCode: String? = null,
    var title: String? = null,
    var pageDescription: String? = null,
    var partnerId: String? = null,
    var isGameOpenFromMenu: Int = 1,
    var deeplinkUrl: String? = null,
    var deeplinkParams: String? = null,
    var gameDescription: String? = null,
    var cardCategory: String? = null,
    var partnerName: String? = null,
    var cardChangeDate: String? = null,
    var isAdVeonCalled: Boolean = true
)
