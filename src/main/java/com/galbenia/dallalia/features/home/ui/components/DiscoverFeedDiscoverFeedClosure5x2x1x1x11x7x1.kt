package com.galbenia.dallalia.features.home.ui.components

/**
 * Callback that does nothing, shared as a single object.
 */
internal object DiscoverFeedDiscoverFeedClosure5x2x1x1x11x7x1 : Function0<Unit> {
    override fun invoke() = Unit
}
