package com.galbenia.jazzworld.data.appmodels.shop

/**
 * A widget of the shop screen: its formatted type (which decides how it is grouped) and sort order,
 * its cards, its sale-tag packet and where its view-all leads.
 */
data class WidgetMainResponse(
    val widgetTypeFormated: String? = null,
    val sortOrder: String? = null,
    val widgetId: String? = null,
    val widgetHeading: String? = null,
    val displayDesign: String? = null,
    val carouselWidgetList: List<CarouselWidget>? = null,
    val widgetType: String? = null,
    val requestPacket: String? = null,
    val deeplinkIdentifier: String? = null
)
