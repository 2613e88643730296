package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.AlertDialog
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.PrivateJoinAudioCircleDialog
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.RequestSentPopup
import com.galbenia.dallalia.features.main.ui.MainScreen
import com.galbenia.dallalia.features.main.ui.MainScreenViewModel

/**
 * Composable content for the main-screen destination. It reads route arguments and one-shot
 * saved-state values from the back stack entry, then wires navigation callbacks into MainScreen.
 */
internal class AuthNavGraphMainScreenDestination(
    private val navController: NavHostController,
    private val onSocialIconClick: () -> Unit,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {

        val route = backStackEntry.toRoute<MainScreenRoute>()

        val showPostSuccessFlow = backStackEntry.savedStateHandle
            .getStateFlow("showPostSuccess", false)
        val showPostSuccess by showPostSuccessFlow.collectAsState()
        // Either source can request the banner: the route argument set at navigation time, or a
        // later write to the saved state by a screen returning here. For example, a route flag of
        // false and a saved flag of true still give true.
        val routePostSuccessConsumed =
            backStackEntry.savedStateHandle.get<Boolean>("routePostSuccessConsumed") ?: false
        val routePostSuccess = route.showPostSuccess && !routePostSuccessConsumed
        val effectivePostSuccess = routePostSuccess || showPostSuccess

        if (routePostSuccess) {
            // The route argument cannot be cleared, so mark it as read to show its banner once.
            backStackEntry.savedStateHandle["routePostSuccessConsumed"] = true
        }

        if (showPostSuccess) {
            // Clearing the key after reading it makes the success banner fire once per write.
            // Without the reset, returning to this entry would show it again. The current
            // recomposition still shows it, because effectivePostSuccess already captured true.
            backStackEntry.savedStateHandle["showPostSuccess"] = false
        }

        // Audio player state from MainScreenViewModel
        val mainScreenVm: com.galbenia.dallalia.features.main.ui.MainScreenViewModel = hiltViewModel()
        // These flows are collected here rather than inside MainScreen, so the create-circle
        // guards below can read miniPlayerInfo.
        val miniPlayerInfo by mainScreenVm.miniPlayerInfo.collectAsState()
        val miniPlayerIsMuted by mainScreenVm.isMuted.collectAsState()
        val miniPlayerElapsedSeconds by mainScreenVm.elapsedSeconds.collectAsState()
        val isMiniPlayerReconnecting by mainScreenVm.isMiniPlayerReconnecting.collectAsState()

        // ── Observe auto-join navigation data ───────────────
        val autoJoinCircleIdFlow = backStackEntry.savedStateHandle
            .getStateFlow<Int?>("autoJoinCircleId", null)
        val autoJoinCircleId by autoJoinCircleIdFlow.collectAsState()

        val autoJoinTokenFlow = backStackEntry.savedStateHandle
            .getStateFlow<String?>("autoJoinToken", null)
        val autoJoinToken by autoJoinTokenFlow.collectAsState()

        val autoJoinLivekitFlow = backStackEntry.savedStateHandle
            .getStateFlow<String?>("autoJoinLivekitUrl", null)
        val autoJoinLivekitUrl by autoJoinLivekitFlow.collectAsState()

        val autoJoinModFlow = backStackEntry.savedStateHandle
            .getStateFlow("autoJoinIsModerator", false)
        val autoJoinIsModerator by autoJoinModFlow.collectAsState()

        val autoJoinHostNameFlow = backStackEntry.savedStateHandle
            .getStateFlow("autoJoinHostName", "")
        val autoJoinHostName by autoJoinHostNameFlow.collectAsState()

        val autoJoinHostPicFlow = backStackEntry.savedStateHandle
            .getStateFlow("autoJoinHostProfilePic", "")
        val autoJoinHostProfilePic by autoJoinHostPicFlow.collectAsState()

        val autoJoinCircleNameFlow = backStackEntry.savedStateHandle
            .getStateFlow("autoJoinCircleName", "")
        val autoJoinCircleName by autoJoinCircleNameFlow.collectAsState()

        // Consume the values once and build the LiveAudioCircleRoute directly
        val autoJoinRoute = if (autoJoinCircleId != null && autoJoinToken != null) {
            // All seven keys are removed together so a later recomposition cannot rebuild the
            // route from leftover values. Removing them updates the collected flows, so
            // autoJoinRoute becomes null on the next pass and MainScreen receives it only once.
            backStackEntry.savedStateHandle.remove<Int>("autoJoinCircleId")
            backStackEntry.savedStateHandle.remove<String>("autoJoinToken")
            backStackEntry.savedStateHandle.remove<String>("autoJoinLivekitUrl")
            backStackEntry.savedStateHandle.remove<Boolean>("autoJoinIsModerator")
            backStackEntry.savedStateHandle.remove<String>("autoJoinHostName")
            backStackEntry.savedStateHandle.remove<String>("autoJoinHostProfilePic")
            backStackEntry.savedStateHandle.remove<String>("autoJoinCircleName")
            // The values are copied into locals before the removals take effect in state, so the
            // route still holds the consumed data.
            LiveAudioCircleRoute(
                audioCircleId = autoJoinCircleId!!,
                token = autoJoinToken!!,
                livekitUrl = autoJoinLivekitUrl ?: "",
                isModerator = autoJoinIsModerator,
                hostName = autoJoinHostName,
                hostProfilePic = autoJoinHostProfilePic,
                circleName = autoJoinCircleName,
            )
        } else null

        // Dialog visibility lives in remembered state so the create callbacks below can open it.
        // It is not saved, so it does not survive the entry being recreated.
        val showAlreadyInAudioCircle = remember { mutableStateOf(false) }
        AlertDialog(
            isOpen = showAlreadyInAudioCircle,
            text = stringResource(AppResources.string.already_in_audio_circle),
            description = stringResource(AppResources.string.already_in_audio_circle_create_desc),
            leftIcon = AppResources.drawable.ic_alert_triangle,
        )

        MainScreen(
            userSession = mainScreenVm.userSession,
            isGuest = mainScreenVm.userSession.isGuestUser,
            navigateToCommunityId = route.navigateToCommunityId,
            navigateToAudioCircleId = route.navigateToAudioCircleId,
            audioCircleName = route.audioCircleName,
            showPostSuccessBanner = effectivePostSuccess,
            onLogout = {
                safeNavigate(navController, LoginRoute) { popUpTo(0) { inclusive = true }; launchSingleTop = true }
            },
            onAccountDeleted = {
                safeNavigate(navController, SplashRoute()) { popUpTo(0) { inclusive = true }; launchSingleTop = true }
            },
            onCenterActionClick = { safeNavigate(navController, CreatePostRoute()) },
            onCreatePostForCommunity = { communityId -> safeNavigate(navController, CreatePostRoute(communityId)) },
            onCreateCommunityClick = { safeNavigate(navController, CreateCommunityRoute) },
            onCreateAudioCircleClick = {
                if (miniPlayerInfo != null) {
                    // A new circle cannot be started while the mini player shows one is active.
                    // The dialog is shown instead of navigating.
                    showAlreadyInAudioCircle.value = true
                } else {
                    safeNavigate(navController, CreateAudioCircleScheduleRoute())
                }
            },
            onSocialIconClick = onSocialIconClick,
            onCreateAudioCircleFromCommunity = { communityId ->
                if (miniPlayerInfo != null) {
                    showAlreadyInAudioCircle.value = true
                } else {
                    safeNavigate(navController, CreateAudioCircleScheduleRoute(communityId))
                }
            },
            onEditAudioCircle = { circleId, communityId ->
                if (miniPlayerInfo != null) {
                    showAlreadyInAudioCircle.value = true
                } else {
                    // The community id and circle id are passed positionally in the order the
                    // route's constructor takes them.
                    safeNavigate(navController, CreateAudioCircleScheduleRoute(communityId, circleId))
                }
            },
            onNavigateToModeratorTools = { circleId ->
                safeNavigate(navController, ModeratorToolsRoute(circleId))
            },
            miniPlayerInfo = miniPlayerInfo,
            isMiniPlayerMuted = miniPlayerIsMuted,
            miniPlayerElapsedSeconds = miniPlayerElapsedSeconds.toInt(),
            isMiniPlayerReconnecting = isMiniPlayerReconnecting,
            autoJoinLiveCircleRoute = autoJoinRoute,
            mainScreenViewModel = mainScreenVm,
        )

        // ── Private join dialog & success popup ─────────────────────────
        val psVm: com.galbenia.dallalia.features.main.ui.MainScreenViewModel = mainScreenVm
        val pcd by psVm.privateCircleDialog.collectAsState()

        if (pcd.show) {
            com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.PrivateJoinAudioCircleDialog(
                circleName = pcd.circleName,
                isJoining = pcd.isRequesting,
                isRequestPending = pcd.isRequestPending,
                onJoin = { psVm.requestToJoinPrivateCircle() },
                onDismiss = { psVm.dismissPrivateCircleDialog() },
            )
        }

        // This check is separate from the dialog's show flag, so the popup can appear on its own
        // after the dialog is dismissed.
        if (pcd.showRequestSent) {
            com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.RequestSentPopup(
                onDismiss = { psVm.dismissRequestSentPopup() },
            )
        }
    }
}
