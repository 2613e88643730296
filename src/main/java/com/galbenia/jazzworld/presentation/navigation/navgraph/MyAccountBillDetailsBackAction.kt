/*
 * Pops the navigation back stack, then tells the host callback about the back press with false, so
 * the home item isn't selected.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController

internal class MyAccountBillDetailsBackAction(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (shouldSelectHomeNavItem: Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
        onBottomBackNavBackPress(false)
    }
}
