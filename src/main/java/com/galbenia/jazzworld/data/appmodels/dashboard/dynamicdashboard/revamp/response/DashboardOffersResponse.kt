/*
 * Response model holding a nullable mutable list of Data items, null by default.
 */
package com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.response

@kotlinx.serialization.Serializable
data class DashboardOffersResponse(
    var data: MutableList<Data>? = null,
)
