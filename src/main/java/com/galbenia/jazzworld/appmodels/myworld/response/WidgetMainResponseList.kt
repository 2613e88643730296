/*
 * Holds one widget entry as a plain data class with no behaviour of its own. Its `val` properties
 * carry the widget's configuration and redirection settings. Its `var` properties hold the
 * carousel, weather, forex, fuel and gold content plus cache timestamps, which can be assigned
 * after the object is built. Every value sits in the constructor, so parsers and callers can set
 * any subset by name.
 */
package com.galbenia.jazzworld.appmodels.myworld.response

import com.galbenia.jazzworld.appmodels.myworld.response.forex.ForexItem
import com.galbenia.jazzworld.appmodels.myworld.response.gold.GoldData


/**
 * Each property defaults to null, except `isGameOpenFromMenu` (1) and `isItemAddedinList` (false),
 * so any field can be omitted. Numeric or flag-like values such as `sortOrder`, `autoScrollTime`
 * and `widgetPriority` are strings that callers must parse themselves. The generated `equals`,
 * `hashCode` and `copy` cover the mutable `var` fields too. Changing one of those fields changes
 * the object's hash while it sits in a hash-based collection.
 */
data class WidgetMainResponseList(

    val widgetId: String? = null,
    val widgetHeading: String? = null,
    val widgetData: String? = null,
    val apiUrl: String? = null,
    val requestPacket: String? = null,
    val sortOrder: String? = null,
    val showRandom: String? = null,
    val autoScrollTime: String? = null,

    val redirectionType: String? = null,

    val deeplinkIdentifier: String? = null,
    val deeplinkUrl: String? = null,
    val deeplinkParams: String? = null,
    val webUrl: String? = null,
    val isZeroRated: String? = null,
    val pageTitle: String? = null,
    val pageDescription: String? = null,
    val dialerCode: String? = null,
    val partnerId: String? = null,
    var carouselWidgetList: List<CarouselWidgetList>? = null,

    val widgetTitle: String? = null,
    val widgetMagSeg: String? = null,
    val widgetCsvSeg: String? = null,
    val widgetFor: String? = null,
    val widgetGuest: String? = null,
    val widgetDefault: String? = null,
    val widgetChildNetwork: String? = null,
    val widgetChildSubscriberType: String? = null,
    val widgetChildPackage: String? = null,
    val widgetIsActive: String? = null,
    val widgetStoreId: String? = null,
    val widgetPriority: String? = null,
    val widgetHeadingColor: String? = null,
    val widgetRedirectionUrl: String? = null,
    val widgetShowingOption: String? = null,
    val widgetImage: String? = null,
    val widgetIsShareable: String? = null,
    val widgetShareableText: String? = null,
    val widgetDescription: String? = null,

    var weatherConditionIcon: String? = null,
    var weatherCondition: String? = null,
    var weatherConditionUrdu: String? = null,
    var weatherConditionTemp: String? = null,
    var weatherConditionCity: String? = null,
    var sunRise: String? = null,
    var sunSet: String? = null,
    var lastSync: String? = null,
    var isGameOpenFromMenu: Int = 1,
    var widgetTypeFormated: String? = null,
    var cacheTimeToChecked: Long? = null,
    var savedCacheTime: Long? = null,
    var currentPosition: String? = null,
    var isItemAddedinList:Boolean = false,
    var currencyForexList: List<ForexItem>? = null,
    var petrolPrice:String? = null,
    var dieselPrice:String? = null,
    var goldList: List<GoldData>? = null
)
