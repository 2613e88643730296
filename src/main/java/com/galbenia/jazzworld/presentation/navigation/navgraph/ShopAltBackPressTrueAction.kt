/*
 * Handler that only passes true to the callback and leaves the back stack alone.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

class ShopAltBackPressTrueAction(
    private val onBottomBackNavBackPress: (shouldPop: Boolean) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onBottomBackNavBackPress(true)
    }
}
