/*
 * Turns each tapped notification into an in-app action. Post, comment, community, scheduled-circle
 * and profile kinds navigate the controller. Circle join, co-host and rejection kinds go to the
 * view model. After whichever branch runs, the router is told to consume the notification.
 */
package com.galbenia.dallalia.features.main.ui

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

import com.galbenia.dallalia.core.navigation.CommentsScreenRoute
import com.galbenia.dallalia.core.navigation.CommunityProfileRoute
import com.galbenia.dallalia.core.navigation.PostScreenRoute
import com.galbenia.dallalia.core.navigation.UserProfileRoute
import com.galbenia.dallalia.core.notification.DallaLiaNotification
import com.galbenia.dallalia.core.notification.DallaLiaNotificationRouter
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.features.main.navigation.AudioRoomDestinations
import com.galbenia.dallalia.features.main.navigation.MainScreenGraphs
import com.galbenia.dallalia.features.main.navigation.UserProfileNavAction
import com.galbenia.dallalia.features.main.navigation.resolveUserProfileNavAction

import kotlinx.coroutines.flow.FlowCollector

internal class MainScreenNotificationTapCollector(
    private val navController: NavHostController,
    private val mainScreenViewModel: MainScreenViewModel?,
    private val userSession: UserSession?,
    private val notificationRouter: DallaLiaNotificationRouter
) : FlowCollector<DallaLiaNotification> {
    override suspend fun emit(value: DallaLiaNotification) {
        when (value) {
            is DallaLiaNotification.PostDetail -> {
                navController.navigate(PostScreenRoute(value.feedId))
            }
            is DallaLiaNotification.Comments -> {
                navController.navigate(CommentsScreenRoute(value.feedId, value.commentsCount))
            }
            is DallaLiaNotification.CommunityProfile -> {
                // Switches to the people tab graph first, then pushes the community profile on
                // top, so the profile sits inside that tab's stack.
                navController.navigate(MainScreenGraphs.PeopleGraphRoute) {
                    // Popping to the graph's start destination with saveState keeps the tab being
                    // left restorable instead of destroying its stack.
                    popUpTo(navController.graph.findStartDestination().id) {
                        saveState = true
                    }
                    // launchSingleTop avoids a second copy of the tab graph when it is already on
                    // top, and restoreState brings back its saved stack.
                    launchSingleTop = true
                    restoreState = true
                }
                navController.navigate(CommunityProfileRoute(value.communityId))
            }
            is DallaLiaNotification.AudioCircle -> {
                // When the view model is null this does nothing, yet the notification is still
                // consumed below.
                mainScreenViewModel?.joinAudioCircleFromNotification(value.roomId)
            }
            is DallaLiaNotification.AudioCircleCoHostLive -> {
                mainScreenViewModel?.showJoinBannerForCoHost(value.roomId)
            }
            is DallaLiaNotification.ScheduledAudioCircle -> {
                // Unlike the other tab switches, restoreState is not set here, so any previously
                // saved state for this destination is not brought back.
                navController.navigate(AudioRoomDestinations.AudioMainRoute(true)) {
                    popUpTo(navController.graph.findStartDestination().id) {
                        saveState = true
                    }
                    launchSingleTop = true
                }
            }
            is DallaLiaNotification.UserProfile -> {
                // The tapped user id and the signed-in user's id decide the action. The signed-in
                // id is null when there is no session or user.
                when (val action = resolveUserProfileNavAction(value.userId, userSession?.currentUser?.id)) {
                    // Switching tabs reuses the profile graph, with the same save and restore
                    // rules as the people tab above.
                    UserProfileNavAction.SwitchToProfileTab -> {
                        navController.navigate(MainScreenGraphs.ProfileGraphRoute) {
                            popUpTo(navController.graph.findStartDestination().id) {
                                saveState = true
                            }
                            launchSingleTop = true
                            restoreState = true
                        }
                    }
                    is UserProfileNavAction.PushProfile -> {
                        navController.navigate(UserProfileRoute(action.userId))
                    }
                }
            }
            is DallaLiaNotification.AudioCircleJoinRequestRejected -> {
                mainScreenViewModel?.showJoinRequestRejectedDialog(value.message)
            }
        }
        // Runs after every branch, including view-model branches that do nothing when the view
        // model is null.
        notificationRouter.consumeNotification()
    }
}
