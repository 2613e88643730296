package com.galbenia.jazzworld.presentation.dialog.popups.guest

// Default no-op callback for GuestUserPopup
internal object GuestUserPopupNoOpCallback : () -> Unit {
    /**
     * Empty body, so calling it has no side effects; one shared instance.
     */
    override fun invoke() {}
}
