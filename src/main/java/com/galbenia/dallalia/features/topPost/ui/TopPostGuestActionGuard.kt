package com.galbenia.dallalia.features.topPost.ui

/** Returns whether an interactive action is allowed; guests get the guest callback instead. */
internal class TopPostGuestActionGuard(
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit
) : () -> Boolean {
    /**
     * Callers must check the result; false means the guest callback already ran.
     */
    override fun invoke(): Boolean =
        if (isGuest) {
            onGuestAction()
            false
        } else {
            true
        }
}
