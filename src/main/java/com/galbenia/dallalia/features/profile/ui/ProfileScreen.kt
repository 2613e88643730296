/*
 * Renders the profile screen from two Hilt view models, one for the profile and one for audio
 * circles, and layers dialogs, popups and a snackbar over ProfileContent. User actions in
 * ProfileContent call view-model methods. The results come back in two ways: state flows, read
 * through collectAsState, that switch dialogs on and off, and event flows that dedicated collector
 * objects turn into the navigation callbacks passed in by the caller. Each collector runs in its
 * own LaunchedEffect while the screen is composed. One SnackbarHostState is shared by the
 * toast-message effect and the onShowToast callback, so both show messages in the same bottom
 * host.
 */
package com.galbenia.dallalia.features.profile.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.LeaveCommunityDialog
import com.galbenia.dallalia.common.components.LoadingOverlay
import com.galbenia.dallalia.common.components.PopupType
import com.galbenia.dallalia.common.components.DallaLiaSnackbarHost
import com.galbenia.dallalia.common.components.UnfollowConfirmDialog
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.User
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.AudioCircleConfirmDialog
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.JoinAudioCircleDialog
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.PrivateJoinAudioCircleDialog
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileNavigationEvent
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch

/**
 * Stateful wrapper for [ProfileContent].
 * Connects the ViewModel to the UI and handles navigation.
 */
@Composable
fun ProfileScreen(
    onLogout: () -> Unit,
    onNavigateBack: () -> Unit = {},
    isOwnProfile: Boolean = false,
    onMenuClick: () -> Unit = {},
    onNavigateToPost: (Feed) -> Unit = {},
    onNavigateToComments: (Feed) -> Unit = {},
    onNavigateToCommunity: (Int) -> Unit = { _ -> },
    onNavigateToUserProfile: (Int) -> Unit = { _ -> },
    onNavigateToEditProfile: (User) -> Unit = {},
    onNavigateToAccountSettings: () -> Unit = {},
    onViewAllHappeningNow: (userId: Int, displayName: String) -> Unit = { _, _ -> },
    onViewAllPastAudioCircles: (userId: Int, displayName: String) -> Unit = { _, _ -> },
    onViewAllScheduledCircles: (userId: Int) -> Unit = {},
    onViewAllRsvpdCircles: () -> Unit = {},
    onJoinRequestsClick: (Int) -> Unit = {},
    onEditAudioCircle: (circleId: Int) -> Unit = {},
    onEditCircle: (Int, String, Int, Int, Int) -> Unit = { _, _, _, _, _ -> },
    onNavigateToLiveCircle: (Int, String, String, Boolean, Boolean, String, String, String, String?, Int, Int) -> Unit = { _, _, _, _, _, _, _, _, _, _, _ -> },
    isReadOnly: Boolean = false,
    onAudioCircleDismissed: () -> Unit = {},
    onNavigateToFollowers: (Int, String, Int, Int, Int) -> Unit = { _, _, _, _, _ -> },
    viewModel: ProfileViewModel = hiltViewModel(),
    audioCircleViewModel: AudioCircleViewModel = hiltViewModel()
) {
    // The State holder is kept as well as the delegated value so it can be handed to the
    // navigation collector, which can then read the latest UI state when an event arrives rather
    // than a copy taken when the effect started.
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder
    val showRepostBanner by viewModel.showRepostBanner.collectAsState()
    val repostBannerIsUnrepost by viewModel.repostBannerIsUnrepost.collectAsState()
    val showRsvpToast by viewModel.showRsvpToast.collectAsState()
    val joinFlowState by audioCircleViewModel.joinFlowState.collectAsState()
    val cancelCircleState by audioCircleViewModel.cancelCircleState.collectAsState()

    // Collect AudioCircle navigation events for live circle
    LaunchedEffect(Unit) {
        // Keyed on Unit, so collection starts once when the screen enters composition and stops
        // when it leaves. The collector keeps the onNavigateToLiveCircle lambda from that first
        // composition.
        audioCircleViewModel.navigationEvent.collect(
            ProfileLiveCircleNavigationCollector(onNavigateToLiveCircle)
        )
    }

    // Watch cancel-circle state changes
    LaunchedEffect(Unit) {
        // The AtomicReference begins at false and lives for the whole effect, so the collector can
        // compare each cancel state with what it saw on an earlier emission.
        val wasCanceling = AtomicReference<Boolean?>(false)
        // snapshotFlow turns the Compose-read cancelCircleState into a flow that emits only when
        // the value differs by equality from the previous one.
        snapshotFlow { cancelCircleState }.collect(
            ProfileCancelCircleCollector(wasCanceling, viewModel)
        )
    }

    // Collect pending circle events
    LaunchedEffect(Unit) {
        // Pending-circle events from the audio circle view model are passed to a collector that
        // holds the profile view model, linking the two view models without either one referencing
        // the other.
        audioCircleViewModel.pendingCircleEvent.collect(
            ProfilePendingCircleCollector(viewModel)
        )
    }

    // Collect one-shot navigation events from ProfileViewModel
    LaunchedEffect(Unit) {
        // All profile navigation callbacks are captured once here, so callbacks supplied by later
        // recompositions are not seen by this collector.
        viewModel.navigationEvent.collect(
            ProfileNavigationEventCollector(
                onLogout,
                onNavigateBack,
                onNavigateToPost,
                onNavigateToComments,
                onNavigateToCommunity,
                onNavigateToUserProfile,
                onNavigateToAccountSettings,
                onViewAllHappeningNow,
                onViewAllPastAudioCircles,
                onViewAllScheduledCircles,
                onJoinRequestsClick,
                onEditAudioCircle,
                onViewAllRsvpdCircles,
                uiStateHolder,
                onNavigateToEditProfile
            )
        )
    }

    // Repeat on every RESUMED lifecycle state
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so the effect restarts if the owner changes.
    LaunchedEffect(lifecycleOwner) {
        // repeatOnLifecycle runs the block each time the lifecycle reaches RESUMED, for example
        // when returning from another screen, cancels it when the lifecycle drops below RESUMED,
        // and suspends until the lifecycle is destroyed.
        lifecycleOwner.lifecycle.repeatOnLifecycle(
            Lifecycle.State.RESUMED,
            ProfilePostsRefreshEffect(viewModel)
        )
    }

    val snackbarHostState = remember { SnackbarHostState() }
    // The scope is tied to this composition and lets callbacks that run outside composition, such
    // as onShowToast, launch snackbar work. That work is cancelled when the screen leaves.
    val scope = rememberCoroutineScope()
    // Keyed on the message text, so a new message cancels a snackbar still being shown for the old
    // one, and an identical message only triggers again after the key has changed in between.
    LaunchedEffect(uiState.toastMessage) {
        uiState.toastMessage?.let {
            // showSnackbar suspends until the snackbar is dismissed, so clearToast runs only after
            // the message has finished showing.
            snackbarHostState.showSnackbar(it)
            viewModel.clearToast()
        }
    }

    // Leave Community confirmation dialog scaffold
    if (uiState.showLeaveDialog) {
        LeaveCommunityDialog(
            onConfirm = { viewModel.confirmLeaveCommunity() },
            onDismiss = { viewModel.dismissLeaveDialog() }
        )
    }

    // Unfollow confirmation dialog scaffold
    if (uiState.showUnfollowDialog) {
        // Falls back to an empty name if the dialog opens before the profile has loaded.
        val userName = uiState.userProfile?.displayName ?: ""
        UnfollowConfirmDialog(
            userName = userName,
            onConfirm = { viewModel.confirmUnfollow() },
            onDismiss = { viewModel.dismissUnfollowDialog() }
        )
    }

    // ── Join Public Circle Dialog ──────────────────────────────────────────────
    if (joinFlowState.showJoinDialog) {
        // Live and private circle taps both go to onCircleTapped. Which of the two join dialogs
        // appears is decided only by the flags the audio circle view model sets, and both dialogs
        // read the same selected-circle fields.
        JoinAudioCircleDialog(
            circleName = joinFlowState.selectedCircleName ?: "",
            isJoining = joinFlowState.isJoining,
            errorMessage = joinFlowState.joinError,
            memberAvatars = joinFlowState.selectedCircleAvatars,
            hostProfilePic = joinFlowState.selectedCircleHostPic,
            communityProfilePic = joinFlowState.selectedCircleCommunityProfilePic,
            onJoin = { audioCircleViewModel.joinCircle() },
            onDismiss = { audioCircleViewModel.dismissJoinDialog() }
        )
    }

    // ── Join Private Circle Dialog ─────────────────────────────────────────────
    if (joinFlowState.showPrivateJoinDialog) {
        // Instead of a join error, the private dialog shows whether a join request is already
        // pending.
        PrivateJoinAudioCircleDialog(
            circleName = joinFlowState.selectedCircleName ?: "",
            isJoining = joinFlowState.isJoining,
            isRequestPending = joinFlowState.isRequestPending,
            memberAvatars = joinFlowState.selectedCircleAvatars,
            hostProfilePic = joinFlowState.selectedCircleHostPic,
            communityProfilePic = joinFlowState.selectedCircleCommunityProfilePic,
            onJoin = { audioCircleViewModel.joinCircle() },
            onDismiss = { audioCircleViewModel.dismissJoinDialog() },
        )
    }

    // ── Cancel Circle Confirmation Dialog ─────────────────────────────────────
    if (cancelCircleState.pendingCircleId != null &&
        !cancelCircleState.isCanceling &&
        cancelCircleState.errorMessage == null
    ) {
        AudioCircleConfirmDialog(
            title = stringResource(R.string.cancel_circle_dialog_title),
            description = stringResource(R.string.cancel_circle_dialog_desc),
            confirmButtonText = stringResource(R.string.cancel_circle_confirm),
            onConfirm = { audioCircleViewModel.confirmCancelCircle() },
            onDismiss = { audioCircleViewModel.dismissCancelDialog() }
        )
    }

    // Cancel in-progress overlay
    if (cancelCircleState.isCanceling) {
        // Shown while the cancel request is in flight.
        LoadingOverlay(isLoading = true)
    }

    // Cancel error dialog
    cancelCircleState.errorMessage?.let { errorMsg ->
        AudioCircleConfirmDialog(
            title = stringResource(R.string.error_title),
            description = errorMsg,
            confirmButtonText = stringResource(R.string.ok),
            onConfirm = { audioCircleViewModel.clearCancelError() },
            onDismiss = { audioCircleViewModel.clearCancelError() },
            false
        )
    }

    // Children are drawn in order, so the popups and snackbar host declared after ProfileContent
    // sit above it.
    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Dismissing a circle dialog or changing block status is reported to the caller through
        // onAudioCircleDismissed. The settings action is sent to the view model as a
        // NavigateToAccountSettings event rather than calling the callback here.
        ProfileContent(
            uiState = uiState,
            isRefreshing = uiState.isRefreshing,
            onRefresh = { viewModel.onRefresh() },
            onNavigationCallback = { viewModel.logout() },
            onMoveToBackStackCallback = onNavigateBack,
            isCollapsingViewVisible = isOwnProfile,
            onMenuClick = onMenuClick,
            onRetryFeeds = { viewModel.fetchUserPosts(true) },
            isOwnProfileView = isReadOnly,
            onBlockStatusChanged = onAudioCircleDismissed,
            onNavigateToSettings = {
                viewModel.onNavigationEvent(ProfileNavigationEvent.NavigateToAccountSettings)
            },
            onLiveCircleClicked = { circle -> audioCircleViewModel.onCircleTapped(circle) },
            onPrivateCircleClicked = { circle -> audioCircleViewModel.onCircleTapped(circle) },
            onCancelCircleRequested = { circleId -> audioCircleViewModel.requestCancelCircle(circleId) },
            onEditCircleRequested = onEditCircle,
            onShowToast = { message ->
                scope.launch(block = ProfileSnackbarMessageTask(snackbarHostState, message))
            },
            profileViewModel = viewModel,
            onNavigateToFollowers = onNavigateToFollowers
        )

        // Repost / Unrepost success banner — positioned near top, offset by status bar height
        if (showRepostBanner) {
            // The string is chosen by repostBannerIsUnrepost: true shows the unrepost message, and
            // false shows the repost message.
            val bannerMessage = stringResource(
                if (repostBannerIsUnrepost) R.string.unrepost_success_message
                else R.string.repost_success_message
            )
            // onDismiss does nothing here, so visibility depends only on showRepostBanner.
            // zIndex(1f) draws the popup above siblings left at zero, including the snackbar host
            // declared later.
            com.galbenia.dallalia.common.components.AutoDismissPopup(
                message = bannerMessage,
                type = PopupType.SUCCESS,
                onDismiss = {},
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding()
                    .zIndex(1f),
                iconRes = R.drawable.ic_success_check
            )
        }

        // RSVP success toast
        if (showRsvpToast) {
            // As with the repost banner, visibility is controlled by showRsvpToast alone. This
            // popup uses the same top placement and z-order, so if both flags are true the two
            // popups overlap.
            com.galbenia.dallalia.common.components.AutoDismissPopup(
                message = stringResource(R.string.rsvp_request_sent),
                type = PopupType.SUCCESS,
                onDismiss = {},
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding()
                    .zIndex(1f),
                iconRes = R.drawable.ic_success_check
            )
        }

        // Snackbar host at bottom — aligned to BottomCenter in the Box
        DallaLiaSnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter)
        )
    }
}
