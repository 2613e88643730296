/*
 * Holds one nullable key string that defaults to null.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.googleads

data class LevelCheckInAdKeys(
    val PK_Jazz_SIMOSA_Android_LevelCheckin_Rewarded_Interstitial: String? = null
)
