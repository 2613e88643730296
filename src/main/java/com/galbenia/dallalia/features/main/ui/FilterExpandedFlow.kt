/*
 * Wraps a Unit flow so that each collector gets upstream values only while the model's expanded
 * circle screen is inactive.
 */
package com.galbenia.dallalia.features.main.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterExpandedFlow(val upstream: Flow<Unit>, val model: MainScreenViewModel) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(FilterExpandedCollector(collector, model))
    }
}
