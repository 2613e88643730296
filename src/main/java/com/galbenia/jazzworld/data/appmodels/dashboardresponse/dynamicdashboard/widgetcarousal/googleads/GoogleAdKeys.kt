/*
 * Wraps one nullable AndroidAdKeys value, null when not supplied.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.googleads

data class GoogleAdKeys(
    val androidGoogleAdKeys: AndroidAdKeys? = null
)
