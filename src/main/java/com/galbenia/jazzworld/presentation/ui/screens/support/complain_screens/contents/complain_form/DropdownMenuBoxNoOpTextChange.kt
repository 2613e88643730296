package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.contents.complain_form

// Callback that ignores the value it receives.
internal object DropdownMenuBoxNoOpTextChange : (String) -> Unit {
    /**
     * Single shared instance; every call does nothing, whatever string it receives.
     */
    override fun invoke(it: String) = Unit
}
