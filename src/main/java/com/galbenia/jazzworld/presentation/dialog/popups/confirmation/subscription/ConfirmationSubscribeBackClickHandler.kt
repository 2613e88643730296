/*
 * Function object that forwards every invocation to the dismiss callback it wraps.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.confirmation.subscription

internal class ConfirmationSubscribeBackClickHandler(
    private val onDismissRequest: () -> Unit
) : () -> Unit {
    override fun invoke() = onDismissRequest()
}
