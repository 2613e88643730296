/*
 * Shows a list of scheduled audio circles, either the user's own or the discover set, depending on
 * the tab string. It reads several state flows from AudioCircleViewModel, picks the data and
 * loading flags for the active tab, and sends taps, RSVPs, load-more and cancel requests back to
 * the view model. Dialogs, a blocking overlay and a toast are drawn on top of the list purely from
 * that collected state. The private list view then renders one of three states: a spinner, an
 * empty message, or a paginated list.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.AutoDismissPopup
import com.galbenia.dallalia.common.components.Header
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.common.components.LoadingOverlay
import com.galbenia.dallalia.common.components.PaginationEffect
import com.galbenia.dallalia.common.components.PopupType
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.features.audioCircle.ui.components.ScheduledAudioCircleWidget
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.AudioCircleConfirmDialog
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.JoinAudioCircleDialog
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.PrivateJoinAudioCircleDialog
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleNavigationEvent
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel

/**
 * Scheduled Audio Circles screen.
 *
 * [tab] "your_circles" shows the user's own circles,
 * anything else shows discover.
 */
@Composable
fun ScheduledAudioCirclesScreen(
    onBackClick: () -> Unit,
    tab: String = "discover",
    onNavigateToLiveCircle: (
        audioCircleId: Int,
        hostId: String,
        hostName: String,
        hostWomenOnly: Boolean,
        currentUserWomenOnly: Boolean,
        title: String,
        customNote: String,
        pictureUrl: String,
        hostProfilePicUrl: String,
        hostGroupId: Int,
        userGroupId: Int
    ) -> Unit = { _, _, _, _, _, _, _, _, _, _, _ -> },
    onDiscoverRsvp: (Int) -> Unit = {},
    onDismissItem: (Int) -> Unit = {},
    viewModel: AudioCircleViewModel = hiltViewModel()
) {
    // Only the exact string "your_circles" selects the user's own circles; any other value,
    // including a different casing, falls through to discover.
    val isYourCircles  = tab == "your_circles"
    // All five flows are collected whichever tab is active, so changes on the inactive tab still
    // trigger recomposition even though their data is not shown.
    val discoverFlow   by viewModel.discoverScheduledCirclesUIFlow.collectAsState()
    val scheduledFlow  by viewModel.scheduledAudioCirclesUIFlow.collectAsState()
    val joinFlow       by viewModel.joinFlowState.collectAsState()
    val cancelState    by viewModel.cancelCircleState.collectAsState()
    val showRsvpToast  by viewModel.showRsvpToast.collectAsState()

    // These three values come from the same flow as each other, so the list, the spinner and the
    // footer always describe the same tab.
    val circles        = if (isYourCircles) scheduledFlow.data       else discoverFlow.data
    val isLoading      = if (isYourCircles) scheduledFlow.isLoading  else discoverFlow.isLoading
    val isLoadingMore  = if (isYourCircles) scheduledFlow.isLoadingMore else discoverFlow.isLoadingMore

    // Fetch data for the selected tab.
    LaunchedEffect(tab) {
        // Because the effect is keyed on tab, it reruns when the tab changes. The no-argument form
        // is used for the first load, while load-more and post-cancel refreshes pass true.
        if (isYourCircles) viewModel.fetchScheduledAudioCircles()
        else               viewModel.fetchDiscoverScheduledCircles()
    }

    // Keyed on Unit, this collector starts once and lives as long as the screen is composed.
    // Events emitted while it is running are handled once each.
    LaunchedEffect(Unit) {
        // Only NavigateToLiveAudioCircle events lead anywhere. Their fields are forwarded
        // positionally to onNavigateToLiveCircle, and any other event type is ignored.
        viewModel.navigationEvent.collect { destination ->
            if (destination is AudioCircleNavigationEvent.NavigateToLiveAudioCircle) onNavigateToLiveCircle(
                destination.audioCircleId, destination.token, destination.livekitUrl,
                destination.isModerator, destination.isCoHost, destination.hostName,
                destination.hostProfilePic, destination.circleName, destination.lastModeratorLeftAt,
                destination.hostId, destination.remainingTime
            )
        }
    }

    // Because the key is Unit, isYourCircles inside this effect keeps the value it had when the
    // effect first started.
    LaunchedEffect(Unit) {
        // Holds the previous isCanceling value so the collector can detect a finished cancellation
        // rather than reacting to a steady state.
        var wasCanceling = false
        // snapshotFlow observes the delegated cancelState read, so a new state emits whenever the
        // collected flow changes it.
        snapshotFlow { cancelState }.collect { state ->
            if (isYourCircles && wasCanceling && !state.isCanceling && state.errorMessage == null) {
                // This refetch fires only on a true-to-false change of isCanceling with no error.
                // For example, the sequence (isCanceling=true) then (false, error=null) refreshes
                // the list, while (true) then (false, error="…") does not.
                viewModel.fetchScheduledAudioCircles(true)
            }
            // Updated after the check, so the comparison above always uses the state before this
            // emission.
            wasCanceling = state.isCanceling
        }
    }

    // isYourCircles is part of the key, so the lambda is rebuilt when the tab changes. Without it,
    // scrolling to the end would keep fetching the tab the screen started on.
    val onLoadMore: () -> Unit = remember(isYourCircles, viewModel) {
        {
            if (isYourCircles) viewModel.fetchScheduledAudioCircles(true)
            else viewModel.fetchDiscoverScheduledCircles(true)
        }
    }
    // Remembering on viewModel keeps the same lambda instance across recompositions, so the list
    // view's parameters compare equal and are not needlessly redrawn.
    val onScheduledTap: (AudioCircle) -> Unit = remember(viewModel) { { circle -> viewModel.onCircleTapped(circle) } }
    // Both tap handlers end in the same onCircleTapped call; the view model decides from the
    // circle which dialog or event follows.
    val onDiscoverTap: (AudioCircle) -> Unit = remember(viewModel) {
        { circle -> viewModel.onCircleTapped(circle) }
    }
    // Starts an RSVP through the view model; the showRsvpToast flow controls whether a
    // confirmation toast appears.
    val onRsvp: (Int) -> Unit = remember(viewModel) { { circleId -> viewModel.rsvpCircle(circleId) } }
    // Only marks a circle for cancellation. The confirm dialog further down appears from the
    // resulting pendingCircleId, and confirmCancelCircle then runs the cancellation.
    val onCancel: (Int) -> Unit = remember(viewModel) { { circleId -> viewModel.requestCancelCircle(circleId) } }

    // The dialogs, overlay and toast declared after this Column are siblings of it, so they draw
    // over the header and list.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.bgPurple),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Header(
            title = stringResource(R.string.scheduled_circles),
            onBackPress = onBackClick
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Only the resolved values for the active tab are passed down, so the list view knows
        // nothing about the two separate flows.
        ScheduledAudioCirclesListView(
            circles = circles,
            isLoading = isLoading,
            isLoadingMore = isLoadingMore,
            isYourCircles = isYourCircles,
            onLoadMore = onLoadMore,
            onScheduledTap = onScheduledTap,
            onDiscoverTap = onDiscoverTap,
            onRsvp = onRsvp,
            onDiscoverRsvp = onDiscoverRsvp,
            onDismissItem = onDismissItem,
            onCancel = onCancel
        )
    }

    // Join dialog
    if (joinFlow.showJoinDialog) {
        // A null circle name is shown as an empty string rather than blocking the dialog. Joining
        // and dismissing are both handled by the view model, which controls when showJoinDialog
        // turns off.
        JoinAudioCircleDialog(
            circleName = joinFlow.selectedCircleName ?: "",
            isJoining = joinFlow.isJoining,
            errorMessage = joinFlow.joinError,
            memberAvatars = joinFlow.selectedCircleAvatars,
            hostProfilePic = joinFlow.selectedCircleHostPic,
            communityProfilePic = joinFlow.selectedCircleCommunityProfilePic,
            onJoin = remember(viewModel) { { viewModel.joinCircle() } },
            onDismiss = remember(viewModel) { { viewModel.dismissJoinDialog() } }
        )
    }

    // Private-circle join dialog
    if (joinFlow.showPrivateJoinDialog) {
        // Same inputs as the public join dialog, plus isRequestPending so the dialog can reflect a
        // request that has already been sent.
        PrivateJoinAudioCircleDialog(
            circleName = joinFlow.selectedCircleName ?: "",
            isJoining = joinFlow.isJoining,
            isRequestPending = joinFlow.isRequestPending,
            errorMessage = joinFlow.joinError,
            memberAvatars = joinFlow.selectedCircleAvatars,
            hostProfilePic = joinFlow.selectedCircleHostPic,
            communityProfilePic = joinFlow.selectedCircleCommunityProfilePic,
            onJoin = remember(viewModel) { { viewModel.joinCircle() } },
            onDismiss = remember(viewModel) { { viewModel.dismissJoinDialog() } }
        )
    }

    // Cancel-circle confirm dialog — shown only when a circle is pending cancellation.
    // Hidden during execution and while an error is being shown.
    if (cancelState.pendingCircleId != null &&
        !cancelState.isCanceling &&
        cancelState.errorMessage == null
    ) {
        // The three-part condition above means this dialog disappears as soon as confirming sets
        // isCanceling, and stays hidden while an error dialog is up.
        AudioCircleConfirmDialog(
            title = stringResource(R.string.cancel_circle_dialog_title),
            description = stringResource(R.string.cancel_circle_dialog_desc),
            confirmButtonText = stringResource(R.string.cancel_circle_confirm),
            onConfirm = remember(viewModel) { { viewModel.confirmCancelCircle() } },
            onDismiss = remember(viewModel) { { viewModel.dismissCancelDialog() } }
        )
    }

    // Shown for the whole time isCanceling is true. The refetch effect above fires when this flag
    // drops with no error.
    if (cancelState.isCanceling) {
        LoadingOverlay(isLoading = true)
    }

    // Both buttons clear the error. If pendingCircleId is still set afterwards, the confirm-dialog
    // condition becomes true again and that dialog reappears.
    cancelState.errorMessage?.let { errorMsg ->
        AudioCircleConfirmDialog(
            title = stringResource(R.string.error_title),
            description = errorMsg,
            confirmButtonText = stringResource(R.string.ok),
            onConfirm = remember(viewModel) { { viewModel.clearCancelError() } },
            onDismiss = remember(viewModel) { { viewModel.clearCancelError() } },
            showCancelButton = false
        )
    }

    // onDismiss below is empty, so the toast stays composed for as long as the view model keeps
    // showRsvpToast true.
    if (showRsvpToast) {
        // Toast placed below the status bar, above other content.
        Box(
            modifier = Modifier
                .statusBarsPadding()
                .zIndex(1f),
            contentAlignment = Alignment.TopStart
        ) {
            AutoDismissPopup(
                message = stringResource(R.string.rsvp_request_sent),
                type = PopupType.SUCCESS,
                onDismiss = {},
                iconRes = R.drawable.ic_success_check
            )
        }
    }
}

/**
 * The when below checks an empty list before anything else, so a list that already has data stays
 * visible during a reload.
 */
@Composable
private fun ScheduledAudioCirclesListView(
    circles: List<AudioCircle>,
    isLoading: Boolean,
    isLoadingMore: Boolean,
    isYourCircles: Boolean,
    onLoadMore: () -> Unit,
    onScheduledTap: (AudioCircle) -> Unit,
    onDiscoverTap: (AudioCircle) -> Unit = {},
    onRsvp: (Int) -> Unit = {},
    onDiscoverRsvp: (Int) -> Unit = {},
    onDismissItem: (Int) -> Unit = {},
    onCancel: (Int) -> Unit = {}
) {
    when {
        // A full-screen spinner appears only when loading has started and nothing is loaded yet.
        isLoading && circles.isEmpty() -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                LoadingIndicator()
            }
        }
        // Shown once loading has finished with nothing returned.
        !isLoading && circles.isEmpty() -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(32.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.no_scheduled_circles_description),
                    style = dallaLiaTypography.bodyMedium.copy(
                        color = Color.placeholderText,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W400
                    ),
                    textAlign = TextAlign.Center
                )
            }
        }
        else -> {
            // This state is remembered only inside this branch, so dropping to the spinner or
            // empty branch and coming back resets the scroll position to the top.
            val listState = rememberLazyListState()

            // In this branch circles is never empty, so hasMore is always true here; whether
            // another page is requested depends on isLoadingMore and what PaginationEffect does
            // with the list position.
            PaginationEffect(
                listState = listState,
                hasMore = circles.isNotEmpty(),
                isLoadingMore = isLoadingMore,
                loadMore = onLoadMore
            )

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Keys combine position and id, so a repeated id still gets a unique key. For
                // example, id 42 at index 3 becomes "3_42". Inserting an item earlier in the list
                // changes the keys of every item after it.
                itemsIndexed(
                    items = circles,
                    key = { index, circle -> "${index}_${circle.id}" }
                ) { index, circle ->
                    ScheduledAudioCircleWidget(
                        audioCircle = circle,
                        onClick = { onScheduledTap(circle) },
                        onStartRoom = onScheduledTap,
                        showHostActions = isYourCircles,
                        onRsvpClick = { onRsvp(circle.id) },
                        onJoinRequestsClick = { onDiscoverRsvp(circle.id) },
                        onEditCircleClick = { onDismissItem(circle.id) },
                        onCancelCircleClick = { onCancel(circle.id) }
                    )
                }

                // While the next page loads, a spinner footer is added after the items, so it
                // shows below the last loaded circle.
                if (isLoadingMore) {
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 16.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            LoadingIndicator()
                        }
                    }
                }
            }
        }
    }
}
