package radio.popup

import androidx.compose.runtime.Composable

/* Composable lambdas used by the radio streaming popup. */

object RadioComposables {

    /** The sheet's drag handle: none, the popup's card draws its own top edge. */
    @Composable
    fun dragHandle() {
    }
}
