package com.galbenia.dallalia.features.home.ui.components

/**
 * Guard run before a gated action: true means go ahead.
 */
internal class DiscoverFeedPostBeforeReportCheck(
    private val isGuest: Boolean,
    private val onGuestAction: Function0<Unit>
) : Function0<Boolean> {
    // Returns false when the guest prompt was shown instead of allowing the action
    override fun invoke(): Boolean {
        if (isGuest) {
            onGuestAction()
            // Guests get the prompt and false, so the caller must drop the action.
            return false
        }
        return true
    }
}
