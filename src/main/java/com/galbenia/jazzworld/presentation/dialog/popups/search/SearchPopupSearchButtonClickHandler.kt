/*
 * Handles the search button by calling onDismiss with false and nothing else.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.search

internal class SearchPopupSearchButtonClickHandler(
    private val onDismiss: (Boolean) -> Unit,
) : Function0<Unit> {

    override fun invoke() {
        onDismiss(false)
    }
}
