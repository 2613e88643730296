/*
 * Singleton usable wherever a no-argument Unit callback is expected; invoking it does nothing.
 */
package com.galbenia.dallalia.features.home.ui.components

internal object DiscoverFeedNewOnSocialNoOpClick : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
