/*
 * Reset callback that runs onResetClicked only when the current minValue is positive.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.tasbish.counter

import androidx.compose.runtime.State

internal class TasbeehCounterResetClickHandler(
    private val onResetClicked: () -> Unit,
    private val minValue: State<Float>
) : () -> Unit {
    override fun invoke() {
        // The check uses the truncated value, so a minValue of 0.9 becomes 0 and skips the reset.
        if (minValue.value.toInt() > 0) {
            onResetClicked()
        }
    }
}
