package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.commuity.ui.CommunityPastAudioCirclesScreen

/**
 * Destination for past audio circles; its only wired action is going back from this entry.
 */
internal class MainScreenNavCommunityPastAudioCirclesDestination(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        CommunityPastAudioCirclesScreen(
            { navController.popIfCurrent(backStackEntry) }
        )
    }
}
