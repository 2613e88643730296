/*
 * Holds the single active dialog, which defaults to None, and withActiveDialog returns a changed
 * copy instead of mutating this instance.
 */
package checkin.dialog

data class DranoTecDialogUiState(
    val activeDialog: DialogState = DialogState.None
) {
    fun withActiveDialog(dialog: DialogState) = copy(activeDialog = dialog)
}
