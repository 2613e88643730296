/*
 * Turns the Boolean callback into a no-argument action that passes true on each call.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

internal class ShopFavoritesSheetDismissAction(private val onBottomBackNavBackPress: (Boolean) -> Unit) :
    Function0<Unit> {
    override fun invoke() {
        onBottomBackNavBackPress(true)
    }
}
