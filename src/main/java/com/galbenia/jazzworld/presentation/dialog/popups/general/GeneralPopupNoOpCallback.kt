package com.galbenia.jazzworld.presentation.dialog.popups.general

// Default no-op callback for GeneralPopup
internal object GeneralPopupNoOpCallback : () -> Unit {
    /**
     * Empty body, so calling it has no side effects; one shared instance.
     */
    override fun invoke() {}
}
