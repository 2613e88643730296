/*
 * Back handler that pops the current back-stack entry and then passes false to the bottom-bar
 * back-press callback.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController

class DashboardSubscribedPackagesBackAction(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
        onBottomBackNavBackPress(false)
    }
}
