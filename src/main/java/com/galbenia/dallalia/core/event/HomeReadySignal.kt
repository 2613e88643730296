/*
 * Shared boolean flag that starts false; markReady sets it and reset clears it, and a collector of
 * isReady gets the current value at once, then each later change.
 */
package com.galbenia.dallalia.core.event

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HomeReadySignal @Inject constructor() {
    private val _isReady = MutableStateFlow(false)
    val isReady: StateFlow<Boolean> = _isReady.asStateFlow()

    fun markReady() {
        _isReady.value = true
    }

    fun reset() {
        _isReady.value = false
    }
}
