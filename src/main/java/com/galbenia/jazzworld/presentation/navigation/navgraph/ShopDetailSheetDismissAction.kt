/*
 * Sheet dismiss handler. It only reports true to onBottomBackNavBackPress and leaves navigation
 * untouched.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

internal class ShopDetailSheetDismissAction(
    private val onBottomBackNavBackPress: (Boolean) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onBottomBackNavBackPress(true)
    }
}
