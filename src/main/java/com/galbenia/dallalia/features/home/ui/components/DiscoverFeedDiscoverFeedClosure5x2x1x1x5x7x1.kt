package com.galbenia.dallalia.features.home.ui.components

/**
 * Deliberate no-op callback; invoking it does nothing.
 */
internal object DiscoverFeedDiscoverFeedClosure5x2x1x1x5x7x1 : () -> Unit {
    override fun invoke() = Unit
}
