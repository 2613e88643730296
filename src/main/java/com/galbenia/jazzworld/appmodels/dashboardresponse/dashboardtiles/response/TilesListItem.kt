package com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response

/** A menu or bottom-bar tile; one class under the model packages. */
typealias TilesListItem = com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
