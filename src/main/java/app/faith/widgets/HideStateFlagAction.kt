/*
 * Pushes a popup state with showMainMenuWidgetDownloadPopUp set to true to the view model.
 */
package app.faith.widgets

import faith.FaithPopups
import faith.FaithViewModel

class HideStateFlagAction(
    private val faithViewModel: FaithViewModel,
    private val state: FaithPopups
) : () -> Unit {
    override fun invoke() {
        // Copies the snapshot given at construction rather than the view model's current popup
        // value.
        faithViewModel.setFaithPopupState(
            state.copy(
                showMainMenuWidgetDownloadPopUp = true
            )
        )
    }
}
