/*
 * Maps an upstream flow to its loading flags by collecting it through RsvpdLoadingCollector, once
 * per collect call.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RsvpdLoadingFlow(
    private val upstream: Flow<Any>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) { upstream.collect(RsvpdLoadingCollector(collector)) }
}
