package com.galbenia.jazzworld.data.network.genericapis.helper

/*
 * The carousel payloads the app serves from its own bundle when safe mode is on and nothing is
 * cached (the "stubLocalCarosalWidget..." keys). This build bundles no carousel items, so each
 * payload is a carousel list with no entries (DynamicDashboardResponseCarousalList's form).
 */
private const val EMPTY_CAROUSEL_LIST = "{\"genericCarousalList\":[]}"

fun stubAPICarosalWidgetBigImage(): String = EMPTY_CAROUSEL_LIST

fun stubAPICarosalWidgetButtonFlashSale(): String = EMPTY_CAROUSEL_LIST

fun stubAPICarosalWidgetButtonGridFaith(): String = EMPTY_CAROUSEL_LIST

fun stubAPICarosalWidgetLiveUpdate(): String = EMPTY_CAROUSEL_LIST

fun stubAPICarosalWidgetAdTec(): String = EMPTY_CAROUSEL_LIST

fun stubAPICarosalWidgetBanner(): String = EMPTY_CAROUSEL_LIST

fun stubAPICarosalWidgetBipSpecial(): String = EMPTY_CAROUSEL_LIST

fun stubAPICarosalWidgetLiveUpdateMyAccountGrid(): String = EMPTY_CAROUSEL_LIST

fun stubAPICarosalWidgetRecommended(): String = EMPTY_CAROUSEL_LIST
