package com.galbenia.dallalia.features.home.ui.components

internal class DiscoverFeedNewOnSocialBeforeReportCheck(
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit
) : () -> Boolean {
    /**
     * Returns false for guests after running onGuestAction; true lets the caller proceed.
     */
    override fun invoke(): Boolean = if (isGuest) {
        onGuestAction()
        false
    } else {
        true
    }
}
