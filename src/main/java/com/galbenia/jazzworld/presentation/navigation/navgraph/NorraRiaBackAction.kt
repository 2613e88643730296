package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.navigation.disableBottomNavColorChange
import app.util.RootValues

class NorraRiaBackAction(
    private val isBottomNavColorChange: MutableState<Boolean>,
    private val isFromBottomNav: Boolean,
    private val onBottomBackNavBackPress: (Boolean) -> Unit,
    private val navController: NavHostController,
) : (() -> Unit) {
    override fun invoke() {
        // Clears the kept mini-app tile before leaving, so the next screen does not read a
        // tile kept for this one.
        RootValues.getInstance().miniAppTile = null
        // The colour flag is turned off before navigating back.
        disableBottomNavColorChange(isBottomNavColorChange)
        handleBackNavigation(isFromBottomNav, onBottomBackNavBackPress, navController)
    }
}
