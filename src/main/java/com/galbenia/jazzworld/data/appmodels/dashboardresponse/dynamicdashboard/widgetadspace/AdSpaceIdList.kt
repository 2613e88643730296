/*
 * Pairs a widget ID with its ad-space models; both properties are mutable and default to null.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetadspace

data class AdSpaceIdList(
    var widgetList: List<AdSpaceModel>? = null,
    var widgetId: String? = null
)
