/*
 * Holds Android ad unit id strings for individual placements, plus a countdown setting, each as
 * its own nullable property that defaults to null.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.googleads

/**
 * A missing id stays null rather than failing construction, so code reading any id must check it
 * before use.
 */
data class AndroidAdKeys(
    val JazzWorld_Android_DailyReward_Interstitial_Id: String? = null,
    val JazzWorld_Android_Recharge_Native_Id: String? = null,
    val JazzWorld_Android_DailyReward_Native_Id: String? = null,
    val PK_Jazz_SIMOSA_Android_Rewards_Banner_300x250: String? = null,
    val PK_Jazz_SIMOSA_Android_Dailycheckin_Banner_300x250: String? = null,
    val JazzWorld_Android_Packages_Native_Id: String? = null,
    val JazzWorld_Android_DynamicDashboard_Banner_Id: String? = null,
    val JazzWorld_Android_MyAccount_Banner_Id: String? = null,
    val JazzWorld_Android_Cricket_Banner_Id__300250: String? = null,
    val JazzWorld_Android_Radio_Banner_Id__300250: String? = null,
    val JazzWorld_Android_RadioStation_Interstitial_Id: String? = null,
    val JazzWorld_Android_RadioStation_Banner_Id: String? = null,
    val PK_Jazz_SIMOSA_Android_Packages_Banner_Bottom_320x100: String? = null,
    /** Seconds the daily reward screen's full-screen native ad stays up. */
    val countDownTimeInterstitialsAdDailyreward: String? = null,
)
