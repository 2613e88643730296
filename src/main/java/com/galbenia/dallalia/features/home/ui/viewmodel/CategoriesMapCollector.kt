/*
 * Forwards each upstream item downstream as only its isLoading flag, for use by CategoriesMapFlow.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Map [CategoriesUIFlow] → [isLoading].
 */
class CategoriesMapCollector<T>(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The value must be a CategoriesUIFlow; any other type fails the cast.
        downstream.emit((value as CategoriesUIFlow).isLoading)
    }
}
