/*
 * Opens the faith popup by writing back a copy of the current popup state with popupOpen set to
 * true.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith

class FaithPopupOpenAction(
    private val faithViewModel: FaithViewModel
) : Function0<Unit> {
    override fun invoke() {
        faithViewModel.updateFaithPopups(faithViewModel.getFaithPopups().value.copy(popupOpen = true))
    }
}
