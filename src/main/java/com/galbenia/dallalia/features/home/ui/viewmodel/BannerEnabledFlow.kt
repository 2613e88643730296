package com.galbenia.dallalia.features.home.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps the ad config flow to whether the top banner is enabled. */
class BannerEnabledFlow(
    private val upstream: Flow<com.galbenia.dallalia.core.ads.AdConfig?>
) : Flow<Boolean> {
    /**
     * Each collect starts a fresh upstream collection and emits one Boolean per config, repeats
     * included.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BannerEnabledCollector(collector))
    }
}
