/*
 * Holds one tab entry decoded with kotlinx.serialization; every field is nullable and defaults to
 * null, so keys missing from the payload decode to null, and items carries the tab's nested Items
 * list.
 */
package com.galbenia.jazzworld.data.appmodels.ecommerce.response

import kotlinx.serialization.Serializable

/**
 * The generated serializer maps keys to these property names, and sortOrder, version and
 * updateTime stay as strings, so any ordering or comparison has to convert them first.
 */
@Serializable
data class TabsData(
    var titleGradient: String? = null,
    var widgetId: String? = null,
    var selectWidgetType: String? = null,
    var redirectionType: String? = null,
    var description: String? = null,
    var updateTime: String? = null,
    var title: String? = null,
    var titleUrdu: String? = null,
    var storeId: String? = null,
    var categoryIdentifier: String? = null,
    var version: String? = null,
    var backgroundGradient: String? = null,
    var deeplinkIdentifier: String? = null,
    var sortOrder: String? = null,
    var redirectionUrl: String? = null,
    var items: List<Items>? = null

)
