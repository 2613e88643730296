package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.features.commuity.create_community.data.model.CreateCommunityResponse
import com.galbenia.dallalia.features.commuity.create_community.ui.CommunityStyleRoute
import com.galbenia.dallalia.features.commuity.create_community.ui.viewmodel.CreateCommunityViewModel

/**
 * Destination content for the community style step, which shares its view model with the rest of
 * the create-community flow.
 */
internal class AuthNavGraphCommunityStyleDestination(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedScope: AnimatedContentScope,
        currentEntry: NavBackStackEntry
    ) {
        // The view model is scoped to the create-community flow's entry, not to this destination.
        val parentEntry = remember(currentEntry) { navController.getBackStackEntry<CreateCommunityRoute>() }
        // Passing the parent entry lets every screen in the flow read and write the same draft
        // state.
        val vm: CreateCommunityViewModel = hiltViewModel(parentEntry)
        CommunityStyleRoute(
            onBackClick = remember(navController) { { safePopBackStack(navController) } },
            onCreated = remember(navController) {
                { response: CreateCommunityResponse ->
                    navController.safeNavigate(MainScreenRoute(navigateToCommunityId = response.id)) {
                        // Clearing up to and including any existing main screen leaves one main
                        // screen holding the new community.
                        popUpTo(MainScreenRoute::class) { inclusive = true }
                    }
                }
            },
            viewModel = vm,
        )
    }
}
