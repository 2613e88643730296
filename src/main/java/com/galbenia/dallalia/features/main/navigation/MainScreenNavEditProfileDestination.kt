package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.galbenia.dallalia.core.navigation.EditProfileRoute
import com.galbenia.dallalia.entity.User
import com.galbenia.dallalia.features.profile.ui.EditProfileScreen
import com.galbenia.dallalia.features.profile.ui.viewmodel.EditProfileViewModel

/**
 * Hosts profile editing, building the User from route arguments.
 */
internal class MainScreenNavEditProfileDestination(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        val route = navBackStackEntry.toRoute<EditProfileRoute>()
        // The view model is scoped to this back stack entry and is cleared when the entry is
        // popped.
        val editVm: EditProfileViewModel = hiltViewModel<EditProfileViewModel>()
        EditProfileScreen(
            user = User(
                id = route.userId,
                userName = route.userName ?: "",
                fullName = route.fullName,
                profilePic = route.profilePic,
                coverPhoto = route.coverPhoto,
                dob = route.dob,
                bio = route.bio,
                gender = route.gender
            ),
            viewModel = editVm,
            onNavigateBack = remember(navController, navBackStackEntry) {
                {
                    // Only the foreground entry may pop; tell the previous screen the profile changed
                    if (navController.currentBackStackEntry == navBackStackEntry) {
                        // The flag is written before popping, while previousBackStackEntry is
                        // still the screen being returned to; after popBackStack it would point
                        // elsewhere.
                        navController.previousBackStackEntry?.savedStateHandle?.set("profileUpdated", true)
                        navController.popBackStack()
                    }
                }
            }
        )
    }
}
