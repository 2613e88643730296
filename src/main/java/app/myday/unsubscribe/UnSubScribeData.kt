/*
 * Immutable holder of three label strings and a popup flag, defaulting to empty and hidden.
 */
package app.myday.unsubscribe

data class UnSubScribeData(
    val title: String = "",
    val bottomLabel: String = "",
    val buttonTitle: String = "",
    val isPopUpShow: Boolean = false
)
