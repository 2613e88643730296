package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.navigation.disableBottomNavColorChange
import app.util.RootValues

class TamashaBackAction(
    private val isBottomNavColorChange: MutableState<Boolean>,
    private val isFromBottomNav: Boolean,
    private val onBottomBackNavBackPress: (Boolean) -> Unit,
    private val navController: NavHostController,
) : (() -> Unit) {
    override fun invoke() {
        // Same order as NorraRiaBackAction: clear the kept tile, turn off the colour flag, then navigate
        // back.
        RootValues.getInstance().miniAppTile = null
        disableBottomNavColorChange(isBottomNavColorChange)
        handleBackNavigation(isFromBottomNav, onBottomBackNavBackPress, navController)
    }
}
