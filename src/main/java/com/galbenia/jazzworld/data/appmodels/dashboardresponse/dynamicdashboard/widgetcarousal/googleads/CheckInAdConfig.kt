/*
 * Groups four optional key holders, one per check-in kind; any not passed to the constructor stays
 * null.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.googleads

data class CheckInAdConfig(
    val dailyCheckIn: DailyCheckInAdKeys? = null,
    val rewardsCheckIn: RewardsCheckInAdKeys? = null,
    val restoreCheckIn: RestoreCheckInAdKeys? = null,
    val levelCheckIn: LevelCheckInAdKeys? = null
)
