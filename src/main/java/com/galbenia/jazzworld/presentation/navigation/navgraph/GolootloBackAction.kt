/*
 * A back handler that first runs the shared back navigation with the bottom-nav flag, callback and
 * controller. It then turns off the bottom-nav color change through the shared MutableState.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.navigation.disableBottomNavColorChange

internal class GolootloBackAction(
    private val isFromBottomNav: Boolean,
    private val onBottomBackNavBackPress: (Boolean) -> Unit,
    private val navController: NavHostController,
    private val isBottomNavColorChange: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        handleBackNavigation(isFromBottomNav, onBottomBackNavBackPress, navController)
        disableBottomNavColorChange(isBottomNavColorChange)
    }
}
