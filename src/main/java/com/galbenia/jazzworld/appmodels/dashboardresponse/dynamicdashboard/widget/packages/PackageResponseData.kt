package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widget.packages

/** Each widget will be converted into an array which has package ids. */
data class PackageResponseData(
    var widgetPackage: List<PackageIdListModel>? = null,
    var favouriteOffers: List<String>? = null

  )
