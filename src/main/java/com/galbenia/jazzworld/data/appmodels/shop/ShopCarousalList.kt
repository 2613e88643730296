package com.galbenia.jazzworld.data.appmodels.shop

/** The shop's main screen: its carousel widgets in the order shown; a missing list stays null. */
data class ShopCarousalList(
    val widgetMainResponseList: List<WidgetMainResponse>? = null
)
