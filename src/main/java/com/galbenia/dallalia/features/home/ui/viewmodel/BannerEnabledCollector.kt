/*
 * Collector that turns each upstream ad config into its top-banner flag and emits that flag
 * downstream.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class BannerEnabledCollector<T>(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val config = value as com.galbenia.dallalia.core.ads.AdConfig?
        val isEnabled = config?.topBannerEnabled ?: false
        downstream.emit(isEnabled)
    }
}
