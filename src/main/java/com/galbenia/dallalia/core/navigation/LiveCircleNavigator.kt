/*
 * Collects live-circle events and, for each one, resets navigation to the main screen, then stores
 * the join details in that screen's saved state.
 */
package com.galbenia.dallalia.core.navigation

import androidx.navigation.NavHostController

import com.galbenia.dallalia.features.audioCircleSuccess.ui.viewmodel.AudioCircleSuccessViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class LiveCircleNavigator(
	private val navController: NavHostController
) : FlowCollector<AudioCircleSuccessViewModel.NavigateToLiveCircle> {

	/**
	 * Navigating first makes currentBackStackEntry the new main-screen entry, so the values land
	 * there and not on the screen being left.
	 */
	override suspend fun emit(value: AudioCircleSuccessViewModel.NavigateToLiveCircle) {
		navController.navigate(MainScreenRoute()) {
			// Clears the whole back stack, so Back cannot return to earlier screens.
			popUpTo(0) { inclusive = true }
			launchSingleTop = true
		}
		// Hand the join details to the main screen, which joins the circle on arrival
		navController.currentBackStackEntry?.savedStateHandle?.apply {
			set("autoJoinCircleId", value.audioCircleId)
			set("autoJoinToken", value.token)
			set("autoJoinLivekitUrl", value.livekitUrl)
			set("autoJoinIsModerator", value.isModerator)
			set("autoJoinHostName", value.hostName)
			set("autoJoinHostProfilePic", value.hostProfilePic)
			set("autoJoinCircleName", value.circleName)
		}
	}
}
