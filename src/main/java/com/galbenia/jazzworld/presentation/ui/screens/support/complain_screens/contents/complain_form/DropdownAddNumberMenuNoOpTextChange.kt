/*
 * Text-change callback that discards every string it receives.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.contents.complain_form

internal object DropdownAddNumberMenuNoOpTextChange : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
