/*
 * Closes the search dialog by sending false to its open-state callback.
 */
package com.galbenia.jazzworld.presentation.ui.search_bar

class SearchBarDialogCloseAction(
    private val isOpenDialog: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        isOpenDialog(false)
    }
}
