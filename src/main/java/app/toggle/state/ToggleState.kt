/*
 * Holds one toggle tab's display state as an immutable value; resId defaults to -1 when no
 * drawable is given.
 */
package app.toggle.state

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable

@Immutable
data class ToggleState(
    @DrawableRes val resId: Int = -1,
    val title: String = "",
    val selectedType: String = "",
    val tabType: String = "",
    val tabGradient: String = "",
    val description: String = "",
)
