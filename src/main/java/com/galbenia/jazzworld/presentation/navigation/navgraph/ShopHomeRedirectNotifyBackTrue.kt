/*
 * Callback that passes true to the wrapped back-press listener when invoked.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

internal class ShopHomeRedirectNotifyBackTrue(
    private val onBottomBackNavBackPress: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        onBottomBackNavBackPress(true)
    }
}
