/*
 * Back action for the in-app web screen; both branches report through the callback and then turn
 * the bottom nav colour change off.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.galbenia.jazzworld.presentation.navigation.disableBottomNavColorChange

internal class InAppWebBackAction(
    private val isFromBottomNav: Boolean,
    private val onBottomBackNavBackPress: (Boolean) -> Unit,
    private val navController: NavHostController,
    private val isBottomNavColorChange: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // Opened from the bottom nav: the stack is left alone and the callback gets true.
        if (isFromBottomNav) {
            onBottomBackNavBackPress(true)
        } else {
            navController.popBackStack()
            onBottomBackNavBackPress(false)
        }
        disableBottomNavColorChange(isBottomNavColorChange)
    }
}
