package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbenia.dallalia.features.createAudioCircle.ui.InviteUsersScreen
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.CreateAudioCircleViewModel

/**
 * Composable body for the invite-users destination, wiring its callbacks to the success screen and
 * back navigation.
 */
internal class AuthNavGraphCreateAudioCircleInviteDestination(
	private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

	@Composable
	@ComposableTarget(applier = "androidx.compose.ui.UiComposable")
	override fun invoke(
		animatedContentScope: AnimatedContentScope,
		backStackEntry: NavBackStackEntry
	) {
		// The view model is scoped to the schedule screen's entry so both screens share it
		val scheduleEntry = remember(backStackEntry) {
			// Assumes the schedule route is on the back stack; getBackStackEntry throws if it is
			// not.
			navController.getBackStackEntry<CreateAudioCircleScheduleRoute>()
		}
		// Keyed to the schedule entry, so this screen reads the same state the schedule screen
		// filled in.
		val viewModelValue = hiltViewModel<CreateAudioCircleViewModel>(scheduleEntry)
		// Edit flow: reports the edited circle id and marks the result as scheduled.
		val onNavigateToEdit: () -> Unit = {
			val value = viewModelValue.uiState.value
			val profilePics = ArrayList<String>()
			for (participant in value.selectedInviteUsers) {
				// Null and blank pictures are dropped; if none remain the joined string is blank
				// and null is passed instead.
				val profilePic = participant.profilePic
				if (profilePic != null) {
					profilePics.add(profilePic)
				}
			}
			val inviteePics = profilePics.filter { it.isNotBlank() }.joinToString(",").takeIf { it.isNotBlank() }
			navController.previousBackStackEntry?.savedStateHandle?.set(
				"audio_circle_edited",
				System.currentTimeMillis()
			)
			navController.safeNavigate(
				AudioCircleSuccessRoute(
					value.circleName,
					value.formattedScheduledTime,
					value.editCircleId,
					value.selectedCommunity?.profilePic,
					value.selectedCoHosts.firstOrNull()?.profilePic,
					inviteePics,
					value.selectedCommunity != null,
					isEditUpdate = true,
					fromCommunityProfile = value.fromCommunityProfile
				)
			) {
				// Removing the schedule entry and everything above it means back from the success
				// screen skips the whole creation flow.
				popUpTo(CreateAudioCircleScheduleRoute::class) { inclusive = true }
			}
		}
		// Create flow: same as the edit flow but uses the created id, the "audio_circle_created"
		// key and isEditUpdate false.
		val onNavigateToSuccess: () -> Unit = {
			val value = viewModelValue.uiState.value
			val profilePics = ArrayList<String>()
			for (participant in value.selectedInviteUsers) {
				val profilePic = participant.profilePic
				if (profilePic != null) {
					profilePics.add(profilePic)
				}
			}
			val inviteePics = profilePics.filter { it.isNotBlank() }.joinToString(",").takeIf { it.isNotBlank() }
			navController.previousBackStackEntry?.savedStateHandle?.set(
				"audio_circle_created",
				System.currentTimeMillis()
			)
			navController.safeNavigate(
				AudioCircleSuccessRoute(
					value.circleName,
					value.formattedScheduledTime,
					value.createdAudioCircleId,
					value.selectedCommunity?.profilePic,
					value.selectedCoHosts.firstOrNull()?.profilePic,
					inviteePics,
					value.selectedCommunity != null,
					isEditUpdate = false,
					fromCommunityProfile = value.fromCommunityProfile
				)
			) {
				popUpTo(CreateAudioCircleScheduleRoute::class) { inclusive = true }
			}
		}
		val onNavigateBack: () -> Unit = {
			navController.safePopBackStack()
		}
		// Positional order must match AudioCircleSuccessRoute's parameters; isEditUpdate is left at
		// the route's default.
		val onNavigateToCircleSuccess: (String, String?, Int?, String?, String?, String?, Boolean, Boolean) -> Unit =
			{ circleName, formattedTime, circleId, profilePic, coHostPic, inviteePics, hasCommunity, fromCommunityProfile ->
				navController.safeNavigate(
					AudioCircleSuccessRoute(
						circleName,
						formattedTime,
						circleId,
						profilePic,
						coHostPic,
						inviteePics,
						hasCommunity,
						fromCommunityProfile = fromCommunityProfile
					)
				) {
					popUpTo(CreateAudioCircleScheduleRoute::class) { inclusive = true }
				}
			}
		InviteUsersScreen(
			viewModelValue,
			onNavigateBack,
			onNavigateToCircleSuccess,
			onNavigateToEdit,
			onNavigateToSuccess
		)
	}
}
