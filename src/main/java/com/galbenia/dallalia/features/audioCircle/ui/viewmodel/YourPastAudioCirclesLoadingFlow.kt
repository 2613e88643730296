/*
 * Turns a YourPastAudioCirclesUIFlow stream into its isLoading flags, collecting upstream through
 * YourCirclesInitialMap1Collector anew for every collect call.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class YourPastAudioCirclesLoadingFlow(private val upstream: Flow<YourPastAudioCirclesUIFlow>) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(YourCirclesInitialMap1Collector<YourPastAudioCirclesUIFlow>(collector))
  }
}
