/*
 * Adapts a Boolean callback into a no-argument one that always passes true.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

internal class OnBottomBackTrueAction(private val onBottomBackNavBackPress: (Boolean) -> Unit) :
    Function0<Unit> {
    override fun invoke() {
        onBottomBackNavBackPress(true)
    }
}
