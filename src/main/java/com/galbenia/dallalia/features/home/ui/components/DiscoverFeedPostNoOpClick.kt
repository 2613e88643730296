package com.galbenia.dallalia.features.home.ui.components

/**
 * Callback that does nothing, shared as a single object.
 */
internal object DiscoverFeedPostNoOpClick : Function0<Unit> {
    override fun invoke() = Unit
}
