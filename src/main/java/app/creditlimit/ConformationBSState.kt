/*
 * Holds the sheet's visibility flag, its suspend callbacks and display-ready limit text.
 */
package app.creditlimit

data class ConformationBSState(
    val isOpenBottomSheet: Boolean,
    val onDismissClick: suspend () -> Unit,
    val onContinueClick: suspend () -> Unit,
    val currentCreditLimit: String
)
