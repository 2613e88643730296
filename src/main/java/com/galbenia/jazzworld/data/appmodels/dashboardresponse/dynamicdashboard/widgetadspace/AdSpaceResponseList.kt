/*
 * Groups ad space entries with a cache setting; both are mutable and null by default.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetadspace

data class AdSpaceResponseList(
    var adSpaceList: MutableList<AdSpaceIdList>? = null,
    var cacheConfiguration: String? = null
)
