package com.galbenia.dallalia.features.home.ui.components

internal class DiscoverFeedTopPostBeforeReportCheck(
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit
) : () -> Boolean {
    /**
     * Returns false for guests after triggering the guest callback, so the caller should not
     * proceed; true otherwise.
     */
    override fun invoke(): Boolean {
        if (isGuest) {
            onGuestAction()
            return false
        }
        return true
    }
}
