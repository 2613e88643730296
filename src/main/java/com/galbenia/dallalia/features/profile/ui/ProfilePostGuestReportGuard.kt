package com.galbenia.dallalia.features.profile.ui

internal class ProfilePostGuestReportGuard(
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
) : () -> Boolean {
    /**
     * Calls the captured guest action when the user is a guest.
     *
     * @return Whether the action should run.
     */
    override fun invoke(): Boolean {
        // Guests are sent to onGuestAction instead of performing the action.
        if (isGuest) {
            onGuestAction()
            // False tells the caller to skip its own action. True means a non-guest may proceed.
            return false
        }
        return true
    }
}
