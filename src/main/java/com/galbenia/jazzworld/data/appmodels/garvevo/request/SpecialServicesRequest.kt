package com.galbenia.jazzworld.data.appmodels.garvevo.request

/**
 * Asks "special_service/specialService" for the widgets of one special-services screen, named by
 * showingOption ("support", "special", ...).
 */
data class SpecialServicesRequest(
    var showingOption: String? = null
)
