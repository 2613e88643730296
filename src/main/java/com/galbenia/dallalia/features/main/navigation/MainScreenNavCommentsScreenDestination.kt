package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.comments.ui.CommentsScreen
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel

/**
 * Destination content for the comments screen, passed to a nav graph as a composable lambda taking
 * the animated scope and the back stack entry.
 */
internal class MainScreenNavCommentsScreenDestination(
    private val navController: NavHostController,
    private val navigateToUserProfile: (userId: Int) -> Unit
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val viewModel: CommentsViewModel = hiltViewModel()

        // Keyed on the entry so the pop only happens while this entry is on top; a repeated back
        // press during the exit transition does nothing.
        val onBack: () -> Unit = remember(navController, backStackEntry) {
            { navController.popIfCurrent(backStackEntry) }
        }
        CommentsScreen(
            onBackPress = onBack,
            viewModel = viewModel,
            navController = navController,
            onNavigateToUser = navigateToUserProfile,
        )
    }
}
