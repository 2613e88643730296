package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.googleads

/***
 * ads Key data class for showing google ad.
 * @Params JazzWorld_Android_Recharge_Native_Id,
 * JazzWorld_Android_DailyReward_Native_Id,
 * JazzWorld_Android_DailyReward_Interstitial_Id,
 * JazzWorld_Android_Packages_Native_Id,
 * JazzWorld_Android_DynamicDashboard_Banner_Id,
 * countDownTimeInterstitialsAdDailyreward.
 */
data class AndroidAdKeys(
    val JazzWorld_Android_Recharge_Native_Id: String? = null,
    val JazzWorld_Android_DailyReward_Native_Id: String? = null,
    val JazzWorld_Android_DailyReward_Interstitial_Id: String? = null,
    val JazzWorld_Android_Packages_Native_Id: String? = null,
    val JazzWorld_Android_DynamicDashboard_Banner_Id: String? = null,
    val countDownTimeInterstitialsAdDailyreward: String? = null
)
