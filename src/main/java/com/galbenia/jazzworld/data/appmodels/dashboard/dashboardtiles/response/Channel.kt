package com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response

/** One social channel of the support screen: its icon and the page a tap opens. */
data class Channel(
    val icon: String? = null,
    val webUrl: String? = null
)
