package dialog

/**
 * A confirmation dialog: its title and message, the labels of its confirm and cancel buttons,
 * whether the cancel button shows, and what the dialog is about (passed on when confirmed).
 */
data class DialogState(
    val title: String? = null,
    val message: String? = null,
    val positiveLabel: String? = null,
    val negativeLabel: String? = null,
    val showCancel: Boolean = false,
    val identifier: String = "",
)
