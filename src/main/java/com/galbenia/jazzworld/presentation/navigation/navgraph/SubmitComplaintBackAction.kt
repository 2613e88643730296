/*
 * Handles back from submit complaint by popping the back stack, then reporting false to the
 * bottom-bar callback.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController

internal class SubmitComplaintBackAction(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
        // Called after the pop.
        onBottomBackNavBackPress(false)
    }
}
