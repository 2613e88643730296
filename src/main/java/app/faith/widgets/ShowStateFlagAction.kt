/*
 * Reads the view model's current section flow value, sets showFilterBottomSheet to true on a copy,
 * and stores that copy as the popup state.
 */
package app.faith.widgets

import faith.FaithViewModel

class ShowStateFlagAction(private val faithViewModel: FaithViewModel) : () -> Unit {
    override fun invoke() { faithViewModel.setFaithPopupState(faithViewModel.getFaithSectionFlow().value.copy(showFilterBottomSheet = true)) }
}
