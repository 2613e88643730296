package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.features.commuity.create_community.ui.SelectCommunityTypeRoute
import com.galbenia.dallalia.features.commuity.create_community.ui.viewmodel.CreateCommunityViewModel

// region Composable lambda for SelectCommunityTypeScreen
internal class AuthNavGraphSelectCommunityTypeDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    /**
     * Type selection step, second screen in the create community flow.
     */
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // Shares the view model scoped to the create community step
        val createCommunityEntry = remember(navBackStackEntry) {
            // Throws if no CreateCommunityRoute entry is on the back stack, so this screen must
            // only be reached from the create community step.
            navController.getBackStackEntry<CreateCommunityRoute>()
        }
        // Same entry as the previous step, so choices made there are visible here and survive
        // going back.
        val viewModel = hiltViewModel<CreateCommunityViewModel>(createCommunityEntry)
        val onBackClick: () -> Unit = {
            navController.safePopBackStack()
        }
        val onNextClick: () -> Unit = {
            navController.safeNavigate(CommunityStyleRoute)
        }
        SelectCommunityTypeRoute(
            onBackClick = onBackClick,
            onNextClick = onNextClick,
            viewModel = viewModel
        )
    }
}
// endregion
