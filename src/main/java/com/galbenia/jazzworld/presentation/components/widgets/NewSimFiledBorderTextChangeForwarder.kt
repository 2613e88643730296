package com.galbenia.jazzworld.presentation.components.widgets

// Forwards the new value to the caller's callback
internal class NewSimFiledBorderTextChangeForwarder(
    private val onValueChange: (String) -> Unit
) : (String) -> Unit {
    /**
     * The value is passed as is, with no trimming or filtering, so the callback sees every edit.
     */
    override fun invoke(newValue: String) {
        onValueChange(newValue)
    }
}
