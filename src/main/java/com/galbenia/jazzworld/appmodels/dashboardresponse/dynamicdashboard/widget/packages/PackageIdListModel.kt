/*
 * Pairs one widget id with its offer list; both fields are nullable, defaulting to null.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widget.packages

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

data class PackageIdListModel(
    var packagesList: List<OfferObject>? = null,
    var widgetId: String? = null

  )
