/*
 * A recharge click handler that records a close-button click in AppPreferences, then leaves the
 * screen.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import com.galbenia.jazzworld.utils.AppPreferences

internal class GolootloRechargeClickAction(
    private val isFromBottomNav: Boolean,
    private val onBottomBackNavBackPress: (Boolean) -> Unit,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        AppPreferences.getInstance().setClickButtonClose(true)
        // When reached from the bottom nav, the callback is told true; otherwise the back stack is
        // popped.
        if (isFromBottomNav) {
            onBottomBackNavBackPress(true)
        } else {
            navController.popBackStack()
        }
    }
}
