/*
 * Turns a DiscoverScheduledCirclesUIFlow stream into its isLoading flags by collecting upstream
 * through DiscoverScheduledCirclesLoadingCollector, anew for every collect call.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DiscoverScheduledCirclesLoadingFlow(private val upstream: Flow<DiscoverScheduledCirclesUIFlow>) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(DiscoverScheduledCirclesLoadingCollector<DiscoverScheduledCirclesUIFlow>(collector))
  }
}
