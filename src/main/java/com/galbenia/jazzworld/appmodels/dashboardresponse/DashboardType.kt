/*
 * Groups three optional string fields, each null when not supplied.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse

import androidx.annotation.Keep

@Keep
data class DashboardType(
    val dashboardType: String? = null,
    val title: String? = null,
    val bannerImage: String? = null
)
