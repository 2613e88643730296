package com.galbenia.jazzworld.presentation.components.widgets

// Forwards the changed text to the caller's callback
internal class NewSimFiledBorderValueChangeForwarder(
    private val onValueChange: (String) -> Unit
) : (String) -> Unit {
    /**
     * The text is passed through unchanged, so empty strings reach the caller's callback too.
     */
    override fun invoke(it: String) {
        onValueChange(it)
    }
}
