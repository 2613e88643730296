package com.galbenia.jazzworld.presentation.dialog.popups.try_again

/**
 * Texts and visibility of the try-again sheet (and of the logout sheet, which reuses it). Every
 * field has a default, so an empty instance keeps the sheet hidden and the texts fall back to
 * string resources.
 */
data class TryAgainPopupData(
    val title: String? = null,
    val message: String? = null,
    val positiveButtonText: String? = null,
    val negativeButtonText: String? = null,
    val showPopup: Boolean = false
)
