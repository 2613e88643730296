/*
 * Wraps an optional AndroidAdKeys that defaults to null, so callers must null-check both levels
 * before reading any id.
 */
package com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.googleads

data class GoogleAdKeys(
    val androidGoogleAdKeys: AndroidAdKeys? = null
)
