package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.galbenia.dallalia.features.commuity.ui.viewmodel.OnboardingCommunityViewModel
import com.galbenia.dallalia.features.communities_onboarding.ui.viewmodel.CommunitiesOnboardingViewModel

// --- Community Profile ---
internal fun AuthNavGraphCommunityProfileDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(
    NavBackStackEntry
) -> Unit = { backStackEntry ->
    val communityId = backStackEntry.toRoute<CommunityProfileRoute>().communityId
    // Onboarding view model scoped to the onboarding back stack entry
    val parentEntry: NavBackStackEntry = remember(backStackEntry) {
        // Shares the onboarding screen's view model instead of creating a new one here, so join
        // state, the selected community and the dialog flag stay in step with the list screen.
        // getBackStackEntry throws IllegalStateException if no CommunitiesOnboardingRoute entry is
        // on the back stack, so this screen must only be reached from onboarding. Keyed on
        // backStackEntry so the lookup runs once per destination instance, not on every
        // recomposition.
        navController.getBackStackEntry<CommunitiesOnboardingRoute>()
    }
    val onboardingViewModel: CommunitiesOnboardingViewModel = hiltViewModel(parentEntry)
    val onboardingUi by onboardingViewModel.uiState.collectAsState()

    val viewModel: OnboardingCommunityViewModel = hiltViewModel(backStackEntry)
    val uiState by viewModel.uiState.collectAsState()

    val community = onboardingUi.communities.firstOrNull { it.id == communityId }
    val isJoined = communityId in onboardingUi.joinedCommunityIds
    val isJoining = onboardingUi.isJoining
    val showDialog = onboardingUi.showJoinDialog && onboardingUi.selectedCommunityForJoin?.id == communityId

    val feeds = uiState.posts
    val isLoading = uiState.isLoadingPosts
    val isLoadingMore = uiState.isLoadingMorePosts
    val hasMorePosts = uiState.hasMorePosts

    val onLoadMore = remember(viewModel) { { viewModel.fetchPosts(true) } }

    val onBackClick = remember(navController) {
        { navController.safePopBackStack() }
    }
    val onJoinClick = remember(community, onboardingViewModel) {
        { community?.let { onboardingViewModel.onJoinClick(it) } ?: Unit }
    }
    val onConfirmJoin = remember(onboardingViewModel) {
        { onboardingViewModel.confirmJoin() }
    }
    val onDismissDialog = remember(onboardingViewModel) {
        { onboardingViewModel.dismissJoinDialog() }
    }
    val onFollowClick = remember { { id: String -> println("Follow clicked for: $id") } }
    val onPostClick = remember { { id: String -> println("Post clicked: $id") } }
    val onMoreClick = remember { { id: String -> println("More options clicked for: $id") } }
    val onCommunityClick = remember(navController) {
        { id: Int ->
            navController.safeNavigate(CommunityProfileRoute(id))

        }
    }

    // Called by the parameters of the version of CommunityProfileScreen that stands: the onboarding
    // preview's follow, post and more handlers (which only print) and its load-more have no parameter there.
    com.galbenia.dallalia.features.commuity.ui.CommunityProfileScreen(
        community = community,
        isJoined = isJoined,
        isJoining = isJoining,
        showJoinDialog = showDialog,
        onBack = { onBackClick() },
        onJoinClick = onJoinClick,
        onJoinDialogConfirm = onConfirmJoin,
        onJoinDialogDismiss = onDismissDialog,
        onNavigateToCommunityProfile = { onCommunityClick(it) },
        posts = feeds,
        isLoadingPosts = isLoading,
        isLoadingMorePosts = isLoadingMore,
        hasMorePosts = hasMorePosts
    )
}
