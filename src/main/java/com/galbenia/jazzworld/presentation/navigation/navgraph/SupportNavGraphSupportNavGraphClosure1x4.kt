package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.view_complain_screens.ViewComplaintViewModel
import com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.view_complain_screens.ViewSubmittedComplaintRoute

internal class SupportNavGraphSupportNavGraphClosure1x4(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // hiltViewModel() scopes the view model to this back stack entry, so it lives until the
        // entry is popped and is shared by recompositions of this destination.
        val viewModel: ViewComplaintViewModel =
            hiltViewModel()

        // The back handler gets both the controller and the bottom bar callback, so leaving this
        // screen can update the bottom bar as well as the stack.
        ViewSubmittedComplaintRoute(
            viewModel = viewModel,
            onBackClick = SupportNavGraphSupportNavGraphClosure1x4x1(navController, onBottomBackNavBackPress)
        )
    }

}
