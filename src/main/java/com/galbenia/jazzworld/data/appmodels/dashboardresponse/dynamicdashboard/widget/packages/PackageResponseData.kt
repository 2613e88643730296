package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widget.packages

/**
 * Both lists default to null, so readers must handle their absence.
 */
data class PackageResponseData (
    // Packages grouped per widget
    var widgetPackage: List<PackageIdListModel>? = null,
    // List of favourite offers
    var favouriteOffers: List<String>? = null
)
