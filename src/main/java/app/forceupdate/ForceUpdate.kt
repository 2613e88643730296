/*
 * Plain holder for a force-update dialog's message and button visibility.
 */
package app.forceupdate

data class ForceUpdate(
    val showDialog: Boolean = false,
    val message: String = "",
    val showCancelButton: Boolean = false,
    val showOkayButton: Boolean = false
)
