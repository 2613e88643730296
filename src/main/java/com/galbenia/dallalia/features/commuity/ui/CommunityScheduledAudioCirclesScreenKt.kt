/*
 * Shows a community's upcoming audio circles in a pull-to-refresh list, backed by two view models:
 * one for the list and one for joining and cancelling circles. The list refreshes on every
 * lifecycle resume and on each pull gesture. Join, cancel-confirm, loading and error overlays are
 * drawn after the list, and each one is chosen from the audio circle view model's state flows.
 * Navigation events from that view model go to onNavigateToLiveCircle. Each change in cancel state
 * is also passed, together with the list view model, to a collector that keeps a flag across
 * emissions.
 */
package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.AutoDismissPopup
import com.galbenia.dallalia.common.components.Header
import com.galbenia.dallalia.common.components.LoadingOverlay
import com.galbenia.dallalia.common.components.PopupType
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.AudioCircleConfirmDialog
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.JoinAudioCircleDialog
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.PrivateJoinAudioCircleDialog
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityScheduledAudioCirclesViewModel

import java.util.concurrent.atomic.AtomicReference

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommunityScheduledAudioCirclesScreen(
    onBackClick: () -> Unit,
    onNavigateToLiveCircle: (Int, String, String, Boolean, Boolean, String, String, String, Int) -> Unit = { _, _, _, _, _, _, _, _, _ -> },
    onFirstIntClick: (Int) -> Unit = {},
    onSecondIntClick: (Int) -> Unit = {},
    viewModel: CommunityScheduledAudioCirclesViewModel = hiltViewModel(),
    audioCircleViewModel: AudioCircleViewModel = hiltViewModel()
) {
    // Kept as a State object instead of a delegated value so the list content can be handed the
    // holder itself; reads here go through .value.
    val uiState = viewModel.uiState.collectAsState()
    val joinFlowState by audioCircleViewModel.joinFlowState.collectAsState()
    val cancelCircleState by audioCircleViewModel.cancelCircleState.collectAsState()
    val rsvpToast by viewModel.showRsvpToast.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on viewModel so that adding and removing act on one observer instance across
    // recompositions; a new observer is built only when the view model changes.
    val resumeObserver = remember(viewModel) {
        LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.refresh()
            }
        }
    }
    DisposableEffect(lifecycleOwner, resumeObserver) {
        lifecycleOwner.lifecycle.addObserver(resumeObserver)
        // The returned object runs when the effect leaves composition or either key changes, and
        // it is given the same owner and observer that were registered just above.
        CommunityScheduledAudioCirclesResumeObserverDisposer(
            lifecycleOwner,
            resumeObserver
        )
    }

    // Forward navigation events from the audio circle view model
    LaunchedEffect(Unit) {
        // The collector is built once, with the navigation lambda passed at first composition, and
        // collect suspends for as long as this composable stays composed.
        audioCircleViewModel.navigationEvent.collect(
            CommunityScheduledAudioCirclesLiveCircleNavigationCollector(onNavigateToLiveCircle)
        )
    }

    // Observe cancel state changes; the collector keeps a flag between emissions
    LaunchedEffect(Unit) {
        // Created outside the collector so its value carries over between emissions; it starts at
        // false, not null.
        val previousFlag = AtomicReference<Boolean?>(false)
        // snapshotFlow emits the first value, then emits again only when cancelCircleState changes
        // to an unequal value.
        snapshotFlow { cancelCircleState }
            .collect(
                CommunityScheduledAudioCirclesCancelCircleCollector(
                    previousFlag,
                    viewModel
                )
            )
    }

    Column(
        modifier = Modifier.fillMaxSize().background(Color.bgPurple),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Header(stringResource(R.string.upcoming_circles), onBackClick)
        Spacer(modifier = Modifier.height(8.dp))
        // The content lambda calls the function returned by the list content builder, passing this
        // box's scope as its receiver.
        PullToRefreshBox(
            isRefreshing = uiState.value.isRefreshing,
            onRefresh = { viewModel.refresh() },
            modifier = Modifier.fillMaxSize(),
            content = { CommunityScheduledAudioCirclesListContent(
                viewModel,
                uiState,
                audioCircleViewModel,
                onFirstIntClick,
                onSecondIntClick
            )(this) }
        )
    }

    // The public and private dialogs are checked separately, so both render if both flags are
    // true; a null circle name is shown as an empty string.
    if (joinFlowState.showJoinDialog) {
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

    if (joinFlowState.showPrivateJoinDialog) {
        PrivateJoinAudioCircleDialog(
            circleName = joinFlowState.selectedCircleName ?: "",
            isJoining = joinFlowState.isJoining,
            isRequestPending = joinFlowState.isRequestPending,
            errorMessage = joinFlowState.joinError,
            memberAvatars = joinFlowState.selectedCircleAvatars,
            hostProfilePic = joinFlowState.selectedCircleHostPic,
            communityProfilePic = joinFlowState.selectedCircleCommunityProfilePic,
            onJoin = { audioCircleViewModel.joinCircle() },
            onDismiss = { audioCircleViewModel.dismissJoinDialog() }
        )
    }

    // Cancel confirmation dialog
    val pendingCancelId = cancelCircleState.pendingCircleId
    // The confirm dialog hides when cancelling starts or an error appears. Example: pending id 7
    // with isCanceling false shows the dialog; after confirming, isCanceling becomes true, so the
    // overlay replaces it; an error then brings up the error dialog instead.
    if (pendingCancelId != null && !cancelCircleState.isCanceling && cancelCircleState.errorMessage == null) {
        AudioCircleConfirmDialog(
            title = stringResource(R.string.cancel_circle_dialog_title),
            description = stringResource(R.string.cancel_circle_dialog_desc),
            confirmButtonText = stringResource(R.string.cancel_circle_confirm),
            onConfirm = { audioCircleViewModel.confirmCancelCircle() },
            onDismiss = { audioCircleViewModel.dismissCancelDialog() }
        )
    }

    // Loading overlay while canceling
    if (cancelCircleState.isCanceling) {
        // Drawn only while cancelling; whether it is shown is decided entirely by the if around
        // it.
        LoadingOverlay(isLoading = true)
    }

    // Error dialog for the cancel state's error message
    cancelCircleState.errorMessage?.let { errorMsg ->
        AudioCircleConfirmDialog(
            title = stringResource(R.string.error_title),
            description = errorMsg,
            confirmButtonText = stringResource(R.string.ok),
            onConfirm = { audioCircleViewModel.clearCancelError() },
            onDismiss = { audioCircleViewModel.clearCancelError() },
            showCancelButton = false
        )
    }

    // RSVP request-sent toast
    if (rsvpToast) {
        // The zIndex lifts the toast above siblings placed in the same parent, and
        // statusBarsPadding keeps it below the status bar.
        Box(
            modifier = Modifier
                .statusBarsPadding()
                .zIndex(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // onDismiss does nothing, so the toast leaves composition only when showRsvpToast
            // turns false in the list view model.
            AutoDismissPopup(
                message = stringResource(R.string.rsvp_request_sent),
                type = PopupType.SUCCESS,
                iconRes = R.drawable.ic_success_check,
                onDismiss = {}
            )
        }
    }
}
