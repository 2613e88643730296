/*
 * Holds four optional id strings, one per placement named by each property; every one defaults to
 * null, so any may be missing.
 */
package com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.googleads

data class AndroidAdKeys(
    val JazzWorld_Android_Recharge_Native_Id: String? = null,

    val JazzWorld_Android_DailyReward_Native_Id: String? = null,

    val JazzWorld_Android_Packages_Native_Id: String? = null,

    val JazzWorld_Android_DynamicDashboard_Banner_Id: String? = null
)
