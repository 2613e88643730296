/*
 * Pops the FAQs main screen off the navigation back stack, then reports false through the bottom
 * back-navigation callback.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController

internal class FaqsMainBackHandler(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
        onBottomBackNavBackPress(false)
    }
}
