/*
 * Carries one optional key string; if omitted, it stays null.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.googleads

data class RestoreCheckInAdKeys(
    val PK_Jazz_SIMOSA_Android_RestoreCheckin_Rewarded: String? = null
)
