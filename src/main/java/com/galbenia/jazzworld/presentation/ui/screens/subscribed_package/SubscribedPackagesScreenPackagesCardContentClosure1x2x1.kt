package com.galbenia.jazzworld.presentation.ui.screens.subscribed_package

/**
 * Forwards the subscribe-again tap to the callback it was built with, adding nothing.
 */
internal class SubscribedPackagesScreenPackagesCardContentClosure1x2x1(
    private val onSubscribeAgainClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onSubscribeAgainClick()
    }
}
