/*
 * Holds the settings of one dashboard widget as mutable, mostly nullable text values plus one
 * integer flag.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard

/**
 * Every parameter has a default, so an instance can be built with no arguments and filled in
 * later. widgetId starts as an empty string rather than null, and isGameOpenFromMenu is a non-null
 * Int that starts at 1. The generated equals, hashCode and copy cover every field.
 */
data class WidgetModel(
        var widgetId: String? = "",
        var widgetType: String? = null,
        var widgetHeading: String? = null,
        var widgetData: String? = null,
        var requestPacket:String?=null,
        var sortOrder:String?=null,
        var apiUrl:String?=null,
        var showRandom:String?=null,
        var autoScrollTime:String?=null,
        var deeplinkIdentifier:String?=null,
        var description:String?=null,
        var isZeroRated:String?=null,
        var pageTitle:String?=null,
        var webUrl:String?=null,
        var redirectionType:String?=null,
        var dialerCode:String?=null,
        var title:String?=null,
        var pageDescription:String?=null,
        var partnerId:String?=null,
        var isGameOpenFromMenu:Int=1,
        var deeplinkUrl: String? = null,
        var deeplinkParams: String? = null,
        var gameDescription: String? = null
)
