package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.core.navigation.UserProfileRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.profile.ui.FollowersFollowingScreen
import com.galbenia.dallalia.features.profile.ui.viewmodel.FollowersFollowingViewModel

internal class MainScreenNavFollowersFollowingDestination(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val followersViewModel: FollowersFollowingViewModel = hiltViewModel()
        // Written into this entry's saved state by a profile screen, so the result survives until
        // this screen is back on top and collects it.
        val followChangedUserId by backStackEntry.savedStateHandle.getStateFlow<Int?>("followChangedUserId", null).collectAsState()
        val followChangedIsFollowed by backStackEntry.savedStateHandle.getStateFlow<Boolean>("followChangedIsFollowed", false).collectAsState()
        // Applies a follow change reported back by a profile screen, then consumes it
        LaunchedEffect(followChangedUserId, followChangedIsFollowed) {
            followChangedUserId?.let { userId ->
                followersViewModel.updateFollowStatusFromProfile(userId, followChangedIsFollowed)
                // Only the user id key is removed, so the flow drops back to null and a later
                // identical change still fires; the stale boolean is harmless because nothing is
                // applied without an id.
                backStackEntry.savedStateHandle.remove<Int>("followChangedUserId")
            }
        }
        // popIfCurrent pops only when this entry is current, so a repeated back tap during the
        // exit animation cannot pop a second screen.
        val onBack = remember(navController, backStackEntry) {
            { popIfCurrent(navController, backStackEntry) }
        }
        // Each tap pushes a new profile route, so opening the same user twice stacks two entries.
        val onUserClick = remember(navController) {
            { userId: Int -> navController.navigate(UserProfileRoute(userId)) }
        }
        FollowersFollowingScreen(
            model = followersViewModel,
            onBack = onBack,
            onUserClick = onUserClick
        )
    }
}
