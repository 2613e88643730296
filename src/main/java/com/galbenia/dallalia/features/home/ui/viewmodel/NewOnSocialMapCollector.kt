/*
 * Forwards each upstream item downstream as only its isLoading flag, for use by
 * NewOnSocialLoadingFlow.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Map [NewOnSocialUIFlow] → [isLoading].
 */
class NewOnSocialMapCollector<T>(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The value must be a NewOnSocialUIFlow; any other type fails the cast.
        downstream.emit((value as NewOnSocialUIFlow).isLoading)
    }
}
