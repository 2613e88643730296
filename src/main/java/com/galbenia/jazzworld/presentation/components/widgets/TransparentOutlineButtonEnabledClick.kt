package com.galbenia.jazzworld.presentation.components.widgets

// Calls the click callback only while clicking is enabled
internal class TransparentOutlineButtonEnabledClick(
    private val isClickEnable: Boolean,
    private val onButtonClicked: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // The flag is read when this object is built, so a later change needs a new instance;
        // while false, taps are dropped.
        if (isClickEnable) {
            onButtonClicked()
        }
    }
}
