/*
 * Wraps a past-circles UI state flow as a cold Boolean flow. Each collection collects the source
 * once and passes every isLoading value on in order, repeats included.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal fun pastCirclesLoadingFlow(
        spec: Flow<YourPastAudioCirclesUIFlow>
    ) =
        object : Flow<Boolean> {
            override suspend fun collect(collector: FlowCollector<Boolean>) {
                spec.collect(PastCirclesLoadingCollector(collector))
            }
        }
