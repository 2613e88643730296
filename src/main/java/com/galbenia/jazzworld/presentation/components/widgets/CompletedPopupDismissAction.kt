/*
 * Function object that runs the stored dismiss lambda when invoked, adding nothing else.
 */
package com.galbenia.jazzworld.presentation.components.widgets

// Invokes the dismiss callback
internal class CompletedPopupDismissAction(
    private val onDismissRequest: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismissRequest()
    }
}
