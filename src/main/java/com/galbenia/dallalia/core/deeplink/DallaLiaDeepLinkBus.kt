package com.galbenia.dallalia.core.deeplink

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * In-process bus for deep links.
 */
object DallaLiaDeepLinkBus {

    /**
     * A StateFlow keeps only the latest URL: emitting twice before consume() drops the first link,
     * and emitting the same URL again does not notify collectors.
     */
    private val _deepLinks = MutableStateFlow<String?>(null)

    /** Hot stream of raw deep-link URLs; `null` when no pending link. */
    val deepLinks: StateFlow<String?> = _deepLinks.asStateFlow()

    /** Emit a new deep link. */
    fun emit(url: String) {
        _deepLinks.value = url
    }

    /** Clear the pending deep link after it has been handled. */
    fun consume() {
        // Without this, a new collector would receive the already handled link again.
        _deepLinks.value = null
    }
}
