package com.galbenia.jazzworld.data.appmodels.dashboard.models

/**
 * Remote TPS-optimisation settings: per API endpoint, whether it is on ("1") and the daily time
 * slots ("HH:mm") in which cached data is served.
 */
data class DashboardTpsOptimizationResponse(
    val array: List<TpsApi>? = null
) {
    data class TpsApi(
        val api: String? = null,
        val enable: String? = null,
        val cacheSlots: List<CacheSlot?>? = null
    )

    data class CacheSlot(
        val startTime: String? = null,
        val endTime: String? = null
    )
}
