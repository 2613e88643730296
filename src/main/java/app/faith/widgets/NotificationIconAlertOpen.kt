/*
 * Opens the downgrade alert by copying the current faith section state with the dialog flag set,
 * pushing it back through the view model, then logging the open.
 */
package app.faith.widgets

import faith.FaithViewModel

class NotificationIconAlertOpen(private val viewModel: FaithViewModel) : () -> Unit {

    override fun invoke() {
        openAlertDialog()
    }

    fun openAlertDialog() {
        // Other fields of the section state are carried over unchanged by the copy.
        viewModel.setFaithPopupState(
            viewModel.getFaithSectionFlow().value.copy(isAlertDowngradeDialogOpened = true)
        )

        viewModel.trackFaithEvent(
            "Notification Icon", "-", "-",
            "Alert Dialog Open", "Widget_Selfcare_Faith"
        )
    }
}
