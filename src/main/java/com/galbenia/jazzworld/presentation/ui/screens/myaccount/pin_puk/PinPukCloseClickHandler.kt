package com.galbenia.jazzworld.presentation.ui.screens.myaccount.pin_puk

/**
 * Forwards the dismissal of the PIN/PUK dialog to [onDisMiss].
 */
@Suppress("FunctionName")
internal class PinPukCloseClickHandler(
    private val onDisMiss: () -> Unit
) : Function0<Unit> {
    /**
     * Each call runs onDisMiss again; repeat dismissals are not filtered.
     */
    override fun invoke() {
        onDisMiss()
    }
}
