/*
 * Offer dialog flags. The search and success fields can change in place, and the others only
 * through copy.
 */
package app.offers

data class UIDialogState(
    var openSearchDialog: Boolean = false,
    val openFilterDialog: Boolean = false,
    val isAscending: Boolean = true,
    var showSuccessDialog: Boolean = false,
    var showSuccessMsg: String = ""
)
