package com.galbenia.dallalia.core.navigation

import androidx.navigation.NavHostController

import com.galbenia.dallalia.features.audioCircleSuccess.ui.viewmodel.AudioCircleSuccessViewModel

import kotlinx.coroutines.CoroutineScope

internal class AuthNavGraphLiveCircleNavigationEffect(
	private val viewModel: AudioCircleSuccessViewModel,
	private val navController: NavHostController
) : suspend (CoroutineScope) -> Unit {

	/**
	 * Suspends for as long as the flow keeps emitting; each emitted event navigates once to the
	 * main screen.
	 */
	override suspend fun invoke(scope: CoroutineScope) {
		viewModel.navigateToLiveCircle.collect(LiveCircleNavigator(navController))
	}
}
