/*
 * Handles back on the third complaint sub-level by popping the back stack, then reporting false to
 * the bottom-bar callback.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController

internal class ComplaintSubLevelThreeBackAction(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
        // Passes false, where the support-home back action passes true.
        onBottomBackNavBackPress(false)
    }
}
