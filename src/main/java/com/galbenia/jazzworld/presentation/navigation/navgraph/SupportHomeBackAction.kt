/*
 * Reports a support-home back press as true to the bottom-bar callback and never pops the back
 * stack.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

internal class SupportHomeBackAction(
    private val onBottomBackNavBackPress: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        onBottomBackNavBackPress(true)
    }
}
