/*
 * Holds a widget id with its optional list of network tabs and packages.
 */
package com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.response

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when either key is missing.
 */
@Serializable
data class Data(
    var widget_id: Int? = null,
    var networkTabsAndPackages: List<NetworkTabsAndPackages>? = null
)
