package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.core.navigation.AudioCircleInviteShareRoute
import com.galbenia.dallalia.features.audioCircle.ui.LiveAudioCircleScreenRoute
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.LiveAudioCircleViewModel

private fun NavHostController.popIfRemovedFromCircle(
    entry: NavBackStackEntry,
    model: LiveAudioCircleViewModel
) {
    // Acts only while this entry is still on top, so a repeated or late callback never pops a
    // different screen. When the removal dialog is showing, the flag goes to the previous entry
    // before popping, because that entry's handle stays reachable after this one is gone.
    if (currentBackStackEntry == entry && model.uiState.value.showRemovedFromCircleDialog) {
        previousBackStackEntry?.savedStateHandle?.set("removedFromCircle", true)
        popBackStack()
    } else if (currentBackStackEntry == entry) popBackStack()
}
private fun NavHostController.navigateToInviteShare(circleId: Int, circleName: String) {
    navigate(AudioCircleInviteShareRoute(circleId, circleName))
}
private fun navigateToUserProfileFromCircle(function: (Int, String, String, String) -> Unit, circleId: Int, circleName: String, hostId: String, hostName: String) { function(circleId, circleName, hostId, hostName) }
internal class MainScreenNavLiveAudioCircleDestination(
    private val navController: NavHostController,
    private val navigateToUserProfileFromAudioCircle: (id: Int, circleName: String, hostId: String, hostName: String) -> Unit
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Hilt scopes the view model to this back stack entry, so it survives recomposition and is
        // cleared when the entry is popped.
        val model = hiltViewModel<LiveAudioCircleViewModel>()

        // Pops this entry, flagging the previous one when the user was removed from the circle
        val onRemovedCallback = remember(navController, backStackEntry, model) {
            { navController.popIfRemovedFromCircle(backStackEntry, model) }
        }

        // Keyed on the controller alone because the callback reads nothing from this entry or the
        // model.
        val onNavigateToInviteShareCallback = remember(navController) {
            { audioCircleId: Int, circleName: String ->
                navController.navigateToInviteShare(audioCircleId, circleName)
            }
        }

        // Remembered with no keys, so it keeps the lambda captured on the first composition for
        // the life of this entry.
        val onNavigateToUserProfileFromAudioCircleCallback = remember {
            { audioCircleId: Int, circleName: String, hostId: String, hostName: String ->
                navigateToUserProfileFromCircle(navigateToUserProfileFromAudioCircle,audioCircleId, circleName, hostId, hostName)
            }
        }

        // The invite share callback is handed over as the role change handler, so a role change
        // opens the invite share screen.
        LiveAudioCircleScreenRoute(
            onRemovedCallback,
            onNavigateToRoleChange = onNavigateToInviteShareCallback,
            onNavigateToProfile = onNavigateToUserProfileFromAudioCircleCallback,
            viewModel = model,
        )
    }
}
