/*
 * Function object that only calls the no-argument callback given at construction; it holds no
 * other state.
 */
package com.galbenia.jazzworld.presentation.ui.screens.subscribed_package

internal class SubscribedPackagesUnsubscribeClickHandler(
    private val onUnSubscribeClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onUnSubscribeClick()
    }
}
