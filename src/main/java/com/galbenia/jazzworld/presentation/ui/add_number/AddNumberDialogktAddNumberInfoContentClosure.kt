/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package com.galbenia.jazzworld.presentation.ui.add_number

internal object AddNumberDialogktAddNumberInfoContentClosure : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
