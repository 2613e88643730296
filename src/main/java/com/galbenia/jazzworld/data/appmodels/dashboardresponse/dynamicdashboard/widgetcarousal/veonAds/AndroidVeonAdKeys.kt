package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.veonAds

/** The ad-unit keys of the second ad network, by placement. */
data class AndroidVeonAdKeys(
    val SIMOSA_Android_Dashboard_Banner_ID: String? = null,
    val SIMOSA_Android_DailyReward_Banner_ID: String? = null,
    val SIMOSA_Android_MyAccount_Banner_ID: String? = null
)
