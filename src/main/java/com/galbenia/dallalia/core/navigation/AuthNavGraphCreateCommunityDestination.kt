package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.features.commuity.create_community.ui.CreateCommunityRoute
import com.galbenia.dallalia.features.commuity.create_community.ui.viewmodel.CreateCommunityViewModel

// region Composable lambda for CreateCommunityScreen
internal class AuthNavGraphCreateCommunityDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    /**
     * Create community destination; its back stack entry owns the view model that later steps
     * reuse.
     */
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // Scoped to this entry, so the view model lives until this destination is popped and is
        // shared with the following steps.
        val viewModel = hiltViewModel<CreateCommunityViewModel>(navBackStackEntry)
        // Back pops only this step; going on pushes the type selection on top, keeping this entry
        // and its state.
        val onBackClick: () -> Unit = {
            navController.safePopBackStack()
        }
        val onNextClick: () -> Unit = {
            navController.safeNavigate(SelectCommunityTypeRoute)
        }
        CreateCommunityRoute(
            onBackClick = onBackClick,
            onNextClick = onNextClick,
            model = viewModel
        )
    }
}
// endregion
