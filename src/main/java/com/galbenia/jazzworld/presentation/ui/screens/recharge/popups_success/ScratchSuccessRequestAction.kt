/*
 * Function object that forwards each invocation to the wrapped no-argument callback.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.popups_success

internal class ScratchSuccessRequestAction(
    private val onSuccessRequest: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onSuccessRequest()
    }
}
