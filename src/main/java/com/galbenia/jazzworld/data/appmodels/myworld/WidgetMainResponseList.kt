/*
 * Holds a single widget entry as a flat data class, with both the fields read from the server and
 * extra fields filled in later for weather, forex, fuel prices, gold, images, carousels and
 * caching. Almost every property is nullable and defaults to null, so an entry can be built with
 * no arguments and keys that are absent decode as null rather than failing. Flag-like and
 * numeric-looking values such as sortOrder, autoScrollTime and isZeroRated are kept as Strings, so
 * any caller must parse them itself.
 */
package com.galbenia.jazzworld.data.appmodels.myworld

import androidx.compose.runtime.internal.StabilityInferred
import com.galbenia.jazzworld.appmodels.myworld.response.forex.ForexItem
import com.galbenia.jazzworld.appmodels.myworld.response.gold.GoldData
import com.squareup.moshi.Json
import kotlinx.serialization.Serializable

/**
 * The var properties can be changed after decoding, and because this is a data class they still
 * count in equals, hashCode and copy, so mutating one changes how an entry compares or hashes.
 * Only three properties have non-null defaults: isGameOpenFromMenu is 1, isItemAddedinList is
 * false and isStoryOrHoroscopeItemShow is "-1".
 */
@Json(name = "widgetMainResponseList")
@Serializable
@StabilityInferred(parameters = 0)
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
    val tabType: String? = null,
    val tabTitle: String? = null,
    val tabGradient: String? = null,
    var backgroundGradient: String? = null,
    var weatherConditionIcon: String? = null,
    var weatherIcon: Int? = null,
    var weatherCondition: String? = null,
    var weatherConditionUrdu: String? = null,
    var weatherConditionTemp: String? = null,
    var weatherConditionCity: String? = null,
    var sunRise: String? = null,
    var sunSet: String? = null,
    var lastSync: String? = null,

    //games widget
    var isGameOpenFromMenu: Int = 1,

    var widgetTypeFormated: String? = null,
    var cacheTimeToChecked: kotlin.Long? = null,
    var savedCacheTime: kotlin.Long? = null,

    var currentPosition: String? = null,


    var isItemAddedinList: Boolean = false,

    var imageList: List<WidgetImage>? = null,

    //Forex
    var currencyForexList: List<ForexItem>? = null,

    //Petrol
    var petrolPrice: String? = null,
    var dieselPrice: String? = null,

    //Gold
    var goldList: List<GoldData>? = null,

    //Story
    var isStoryOrHoroscopeItemShow: String = "-1",

    var displayDesign: String? = null,

    var joinField: String? = null,

    )
