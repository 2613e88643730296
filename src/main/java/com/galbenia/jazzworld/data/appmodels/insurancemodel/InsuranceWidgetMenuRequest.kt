package com.galbenia.jazzworld.data.appmodels.insurancemodel

/**
 * Asks "widgets/get/genericwidgetmenu" for the tiles of one widget menu (the insurance companies
 * are menu "101").
 */
data class InsuranceWidgetMenuRequest(
    var menuId: String? = null,
    var version: String? = null
)
