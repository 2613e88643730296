/*
 * Function object that runs the stored success lambda each time it is invoked.
 */
package com.galbenia.jazzworld.presentation.components.widgets

// Invokes the success callback
internal class CompletedPopupSuccessAction(
    private val onSuccessRequest: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onSuccessRequest()
    }
}
