package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widget.packages

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

/**
 * Packages belonging to one dashboard widget
 */
data class PackageIdListModel (
    //list of package offers
    var packagesList: List<OfferObject>? = null,
    // Widget Id associated with this list
    var widgetId: String? = null
)
