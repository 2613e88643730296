/*
 * Wraps an optional list of TilesListItem entries, which is null when omitted.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.allmenus

import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem

data class AllMenuList(
	val menuList: List<TilesListItem>? = null
)
