/*
 * Pairs an optional list of AdSpaceIdList entries with a cache configuration string.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace

data class AdSpaceResponseList(var adSpaceList: List<AdSpaceIdList>? = null,
                               var cacheConfiguration: String? = null) {
}
