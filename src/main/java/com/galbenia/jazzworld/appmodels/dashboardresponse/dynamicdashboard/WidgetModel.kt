/*
 * Carries one dashboard widget's settings as a mutable data class, so equals and copy cover every
 * field.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard

/**
 * Every argument has a default, so WidgetModel() builds an empty widget: widgetId starts as an
 * empty string rather than null, and isGameOpenFromMenu is the only non-null field, starting at 1.
 * All other values are nullable strings, so callers must null-check and parse any they treat as
 * numbers.
 */
data class WidgetModel (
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
        var gameDescription: String? = null
)
