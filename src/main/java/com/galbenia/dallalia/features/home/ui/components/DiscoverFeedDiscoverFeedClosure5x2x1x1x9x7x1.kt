package com.galbenia.dallalia.features.home.ui.components

internal object DiscoverFeedDiscoverFeedClosure5x2x1x1x9x7x1 : () -> Unit {
    /**
     * Placeholder callback; invoking it has no effect.
     */
    override fun invoke() {
        // no-op
    }
}
