package com.galbenia.dallalia.core.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

/**
 * Effect body that opens the details step once and, on any later run, leaves the schedule step
 * instead.
 */
internal class AuthNavGraphScheduleEditLoadingEffect(
    private val navController: NavHostController,
    private val hasNavigated: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when {
            hasNavigated.value.not() -> {
                // The flag is set before navigating so a second run takes the pop branch rather
                // than pushing again.
                hasNavigated.value = true
                navController.navigate(route = CreateAudioCircleDetailsRoute)
            }
            else -> {
                // Pops the schedule route and everything above it, without saving its state.
                navController.popBackStack(
                    route = CreateAudioCircleScheduleRoute::class,
                    inclusive = true,
                    saveState = false
                )
            }
        }
    }
}
