package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.galbenia.dallalia.core.navigation.AudioCircleJoinRequestsRoute
import com.galbenia.dallalia.core.navigation.CommunityScheduledAudioCirclesRoute
import com.galbenia.dallalia.core.navigation.LiveAudioCircleRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.core.navigation.safeNavigate
import com.galbenia.dallalia.features.commuity.ui.CommunityScheduledAudioCirclesScreen

/**
 * Destination content for the community scheduled audio circles route, kept as a class so its
 * captured callbacks and guest flag are plain constructor values.
 */
internal class MainScreenNavCommunityScheduledAudioCirclesDestination(
    private val navController: NavHostController,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
    private val onEditAudioCircle: (circleId: Int, communityId: Int?) -> Unit,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val route = backStackEntry.toRoute<CommunityScheduledAudioCirclesRoute>()
        // Keyed on the back stack entry so the pop targets this exact entry; popIfCurrent is given
        // the entry so a repeated back tap after leaving does not pop an unrelated screen.
        val onBack: () -> Unit = remember(navController, backStackEntry) {
            {
                navController.popIfCurrent(backStackEntry)
            }
        }
        // Guests are sent to the guest action instead of joining the live circle
        val onJoinCircle: (Int, String, String, Boolean, Boolean, String, String, String, Int) -> Unit =
            remember(isGuest, onGuestAction, navController) {
                { scheduleId, token, livekitUrl, isHost, isLive, hostName, hostProfilePic, circleName, hostId ->
                    if (isGuest) {
                        onGuestAction()
                    } else {
                        // Uses plain navigate, not safeNavigate, so a join always pushes the live
                        // circle even when it is tapped repeatedly.
                        navController.navigate(
                            LiveAudioCircleRoute(
                                scheduleId,
                                token,
                                livekitUrl,
                                isHost,
                                isLive,
                                hostName,
                                hostProfilePic,
                                circleName,
                                hostId = hostId
                            )
                        )
                    }
                }
            }

        val onViewJoinRequests: (Int) -> Unit = remember(navController) {
            { circleId ->
                navController.safeNavigate(AudioCircleJoinRequestsRoute(circleId))
            }
        }

        // The community id comes from the typed route, so edits from this screen always carry it,
        // unlike the personal list that passes null.
        val onEditCircle: (Int) -> Unit = remember(onEditAudioCircle, route) {
            { scheduleId ->
                onEditAudioCircle(scheduleId, route.communityId)
            }
        }

        CommunityScheduledAudioCirclesScreen(
            onBackClick = onBack,
            onNavigateToLiveCircle = onJoinCircle,
            onFirstIntClick = onViewJoinRequests,
            onSecondIntClick = onEditCircle,
        )
    }

}
