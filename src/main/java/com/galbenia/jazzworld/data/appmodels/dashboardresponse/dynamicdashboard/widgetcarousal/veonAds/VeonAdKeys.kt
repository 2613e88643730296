package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.veonAds

/** The second ad network's keys as the remote configuration gives them (JSON), per platform. */
data class VeonAdKeys(
    val androidVeonAdKeys: AndroidVeonAdKeys? = null
)
