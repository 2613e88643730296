package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.core.navigation.UserProfileRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.commuity.ui.CommunityMembersScreen
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityMembersViewModel

/**
 * Destination content for the community members screen; the follow state that the profile screen
 * reports back arrives through this entry's savedStateHandle.
 */
internal class MainScreenNavCommunityMembersDestination(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val membersViewModel = hiltViewModel<CommunityMembersViewModel>()
        // A null id means no follow change is pending.
        val followChangedUserId by backStackEntry.savedStateHandle
            .getStateFlow<Int?>("followChangedUserId", null)
            .collectAsState()
        val followChangedIsFollowed by backStackEntry.savedStateHandle
            .getStateFlow("followChangedIsFollowed", false)
            .collectAsState()

        // Apply a follow change reported back from the profile screen, then clear it
        LaunchedEffect(followChangedUserId, followChangedIsFollowed) {
            // The status is applied only together with a non-null id, so a leftover
            // followChangedIsFollowed value alone never triggers an update.
            followChangedUserId?.let { userId ->
                membersViewModel.updateFollowStatusFromProfile(userId, followChangedIsFollowed)
                // Removing the id makes the flow emit null, so a later report for the same user
                // and status changes the key again and reruns the effect.
                backStackEntry.savedStateHandle.remove<Int>("followChangedUserId")
            }
        }

        CommunityMembersScreen(
            membersViewModel,
            { navController.popIfCurrent(backStackEntry) },
            { userId: Int -> navController.navigate(UserProfileRoute(userId)) }
        )
    }
}
