/*
 * Turns a CategoriesUIFlow stream into a Boolean loading stream by collecting upstream through
 * CategoriesLoadingCollector.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper for categories loading state
 */
class CategoriesLoadingFlow(
    private val upstream: Flow<CategoriesUIFlow>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call subscribes to upstream separately with a fresh wrapper, and it
        // suspends for as long as upstream keeps emitting.
        upstream.collect(CategoriesLoadingCollector(collector))
    }
}
