/*
 * Wraps a single optional AndroidAdKeys value, which defaults to null when none is given.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.googleads

import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.googleads.AndroidAdKeys

data class GoogleAdKeys(
    val androidGoogleAdKeys:AndroidAdKeys?=null
)
