package com.galbenia.dallalia.features.home.ui.components

/**
 * Deliberate no-op callback; invoking it does nothing.
 */
internal object DiscoverFeedTopPostNoOpClick : () -> Unit {
    override fun invoke() = Unit
}
