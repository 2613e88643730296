/*
 * One nullable key string, null when the constructor omits it.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.googleads

data class RewardsCheckInAdKeys(
    val PK_Jazz_SIMOSA_Android_CheckinRewards_Banner_300x250: String? = null
)
