/*
 * Turns a CirclesNearYouUIFlow stream into its isLoading flags; each collect call collects
 * upstream anew through CirclesNearYouLoadingCollector.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CirclesNearYouLoadingFlow(private val upstream: Flow<CirclesNearYouUIFlow>) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(CirclesNearYouLoadingCollector<CirclesNearYouUIFlow>(collector))
  }
}
