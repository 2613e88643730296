/*
 * Immutable bottom-sheet state, closed by default, with suspend callbacks that do nothing.
 */
package app.myaccount

data class SuccessBSState(
    val isOpenBottomSheet: Boolean = false,
    val onDismissClick: suspend () -> Unit = { },
    val onDoneClick: suspend () -> Unit = { },
    val title: String = "",
    val description: String = "",
    val bottomTitle: String? = null,
    val buttonName: String = "",
    val showSuccessAnimation: Boolean = true
)
