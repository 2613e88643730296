package com.galbenia.jazzworld.presentation.navigation.navgraph

internal class ShopNavGraphShopNavGraphClosure1x3x3x1(
    private val onBottomBackNavBackPress: (Boolean) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // Only reports true to the bottom back handler; the back stack is left unchanged.
        onBottomBackNavBackPress(true)
    }
}
