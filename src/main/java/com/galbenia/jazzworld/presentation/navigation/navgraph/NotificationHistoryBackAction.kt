/*
 * Back action for notification history that pops the top destination, then calls
 * onBottomBackNavBackPress with false once the pop is done.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController

internal class NotificationHistoryBackAction(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
        onBottomBackNavBackPress(false)
    }
}
