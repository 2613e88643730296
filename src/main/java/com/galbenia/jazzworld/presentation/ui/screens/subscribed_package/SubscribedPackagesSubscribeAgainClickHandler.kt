/*
 * Function object that only runs the no-argument callback passed to its constructor each time it
 * is invoked.
 */
package com.galbenia.jazzworld.presentation.ui.screens.subscribed_package

internal class SubscribedPackagesSubscribeAgainClickHandler(
    private val onSubscribeAgainClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onSubscribeAgainClick()
    }
}
