/*
 * Bundles an ad type string with optional Google and Veon key sets and a check-in ad setting.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.googleads

import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.veonAds.AndroidVeonAdKeys

/**
 * All four properties default to null, so readers must null-check each one.
 */
data class AdConfig(
    val adType: String? = null,
    val androidGoogleAdKeys: AndroidAdKeys? = null,
    val androidVeonAdKeys: AndroidVeonAdKeys? = null,
    val checkIn: CheckInAdConfig? = null,
)
