/*
 * Holds two nullable key strings, banner and interstitial, each null unless supplied.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.googleads

data class DailyCheckInAdKeys(
    val PK_Jazz_SIMOSA_Android_Dailycheckin_Banner_300x250: String? = null,
    val PK_Jazz_SIMOSA_Android_Dailycheckin_Interstitial: String? = null
)
