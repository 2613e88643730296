/*
 * Adapts a Boolean collector to receive CategoriesUIFlow values, passing on only each value's
 * isLoading flag.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps CategoriesUIFlow to Boolean for loading state.
 */
class CategoriesLoadingCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<CategoriesUIFlow> {
    override suspend fun emit(value: CategoriesUIFlow) {
        // Emits exactly one Boolean per incoming value, so duplicates upstream stay duplicates
        // downstream.
        collector.emit(value.isLoading)
    }
}
