/*
 * Shows one paged list of audio circles (live, scheduled or past) and layers join, cancel-circle
 * and RSVP feedback over it, all driven by state flows from a Hilt-provided view model. The screen
 * collects four flows as Compose state and restarts loading through start whenever category or
 * query changes. Taps, cancel requests and RSVPs go back to the view model as plain calls. Every
 * dialog's visibility is derived only from collected state, so closing one means calling the view
 * model method that updates the matching flow. The private ListingBody owns the lazy list state
 * and the pagination trigger, and picks between a spinner, an empty state and the list.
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.AudioCircleWidget
import com.galbenia.dallalia.common.components.AutoDismissPopup
import com.galbenia.dallalia.common.components.Header
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.common.components.LoadingOverlay
import com.galbenia.dallalia.common.components.PaginationEffect
import com.galbenia.dallalia.common.components.PastAudioCircleWidget
import com.galbenia.dallalia.common.components.PopupType
import com.galbenia.dallalia.common.components.SearchEmptyState
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.AudioCircleConfirmDialog
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.JoinAudioCircleDialog
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.PrivateJoinAudioCircleDialog
import com.galbenia.dallalia.features.audioCircle.ui.components.ScheduledAudioCircleWidget
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchListingViewModel

/**
 * Full list screen for live, scheduled, or past audio circles.
 *
 * Handles joining a circle through [JoinAudioCircleDialog] / [PrivateJoinAudioCircleDialog],
 * cancelling scheduled circles and the RSVP confirmation popup. Navigation to a live circle's
 * call UI is surfaced via [onJoinLiveAudioCircle].
 */
@Composable
fun AudioCircleSearchListingScreen(
    category: AudioCircleSearchListingViewModel.Category,
    query: String,
    onNavigateBack: () -> Unit,
    onJoinLiveAudioCircle: (
        audioCircleId: Int,
        token: String,
        livekitUrl: String,
        isModerator: Boolean,
        hostName: String,
        hostProfilePic: String,
        circleName: String,
        hostId: Int,
        remainingTime: Int,
    ) -> Unit = { _, _, _, _, _, _, _, _, _ -> },
    onNavigateToJoinRequests: (circleId: Int) -> Unit = {},
    isGuest: Boolean = false,
    onGuestAction: () -> Unit = {},
    viewModel: AudioCircleSearchListingViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen on every emission, and each delegated read returns the
    // latest value, so the dialogs below always reflect current view model state.
    val uiState by viewModel.uiState.collectAsState()
    val joinFlowState by viewModel.joinFlowState.collectAsState()
    val cancelState by viewModel.cancelCircleState.collectAsState()
    // The popup further down is shown only while this flag is true, and its onDismiss does
    // nothing, so hiding it rests on this flow turning false.
    val showRsvpToast by viewModel.showRsvpToast.collectAsState()

    // Keyed on both arguments: changing either cancels this effect and calls start again, while
    // recompositions with the same values do not reload.
    LaunchedEffect(category, query) { viewModel.start(category, query) }

    // Navigation events are one-shot, so they are collected directly here.
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit and never restarts, so this collector keeps the
        // onJoinLiveAudioCircle passed at first composition for the life of the screen.
        viewModel.navigationEvent.collect(CircleSearchListingNavigationCollector(onJoinLiveAudioCircle))
    }

    // The when is used as an expression with no else, so every Category must be listed; a new
    // value needs a title here and a branch in the when below.
    val title = when (category) {
        AudioCircleSearchListingViewModel.Category.SCHEDULED -> stringResource(AppResources.string.scheduled_circles)
        AudioCircleSearchListingViewModel.Category.PAST -> stringResource(AppResources.string.past_audio_circle)
        AudioCircleSearchListingViewModel.Category.LIVE -> stringResource(AppResources.string.happening_right_now)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.bgPurple),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Header(title = title, onNavigateBack)
        Spacer(Modifier.height(8.dp))

        // Each branch reads a different list from the same uiState but shares its loading,
        // loading-more and has-more flags, and loadMore is category-agnostic from this screen's
        // side.
        when (category) {
            AudioCircleSearchListingViewModel.Category.LIVE -> {
                // Item keys are built from the circle id, so a row keeps its identity as pages are
                // appended; two items with the same id in one list would give duplicate keys,
                // which LazyColumn rejects.
                val state = uiState
                // Guests never reach the view model on tap; onGuestAction runs instead, and the
                // view model's join flow then decides which dialog, if any, to show.
                ListingBody(
                    list = state.liveCircles,
                    loading = state.isLoading,
                    loadingMore = state.isLoadingMore,
                    hasMore = state.hasMore,
                    onLoadMore = { viewModel.loadMore() },
                    itemKey = { _, item -> "live_${item.id}" },
                ) { index, item ->
                    AudioCircleWidget(circle = item, index = index, onClick = {
                        if (isGuest) onGuestAction() else viewModel.onCircleTapped(item)
                    })
                }
            }

            AudioCircleSearchListingViewModel.Category.SCHEDULED -> {
                val state = uiState
                // Host-only actions appear only when the item reports isModerator; cancel only
                // requests, and the confirmation dialog below shows once cancelState carries a
                // pending circle id.
                ListingBody(
                    list = state.scheduledCircles,
                    loading = state.isLoading,
                    loadingMore = state.isLoadingMore,
                    hasMore = state.hasMore,
                    onLoadMore = { viewModel.loadMore() },
                    itemKey = { _, item -> "scheduled_${item.id}" },
                ) { index, item ->
                    ScheduledAudioCircleWidget(
                        audioCircle = item,
                        onClick = { if (isGuest) onGuestAction() else viewModel.onCircleTapped(item) },
                        showHostActions = item.isModerator,
                        onJoinRequestsClick = { onNavigateToJoinRequests(it.id) },
                        onCancelCircleClick = { viewModel.requestCancelCircle(it.id) },
                        onRsvpClick = { viewModel.rsvpCircle(it.id) },
                    )
                }
            }

            AudioCircleSearchListingViewModel.Category.PAST -> {
                val state = uiState
                // Past circles get no click handler and ignore their index, so this branch is
                // display only.
                ListingBody(
                    list = state.pastCircles,
                    loading = state.isLoading,
                    loadingMore = state.isLoadingMore,
                    hasMore = state.hasMore,
                    onLoadMore = { viewModel.loadMore() },
                    itemKey = { _, item -> "past_${item.id}" },
                ) { _, item ->
                    PastAudioCircleWidget(data = item)
                }
            }
        }
    }

    // ------------------------------------------------ join dialogs ---------

    if (joinFlowState.showJoinDialog) {
        val dialogState = joinFlowState
        // A missing circle name falls back to an empty string; join and dismiss both go through
        // the view model, which clears or updates joinFlowState to close the dialog.
        JoinAudioCircleDialog(
            circleName = dialogState.selectedCircleName ?: "",
            isJoining = dialogState.isJoining,
            errorMessage = dialogState.joinError,
            memberAvatars = dialogState.selectedCircleAvatars,
            hostProfilePic = dialogState.selectedCircleHostPic,
            communityProfilePic = dialogState.selectedCircleCommunityProfilePic,
            onJoin = { viewModel.joinCircle() },
            onDismiss = { viewModel.dismissJoinDialog() },
        )
    }

    if (joinFlowState.showPrivateJoinDialog) {
        val dialogState = joinFlowState
        // The private variant additionally shows isRequestPending, and uses the same joinCircle
        // call as the public one.
        PrivateJoinAudioCircleDialog(
            circleName = dialogState.selectedCircleName ?: "",
            isJoining = dialogState.isJoining,
            isRequestPending = dialogState.isRequestPending,
            errorMessage = dialogState.joinError,
            memberAvatars = dialogState.selectedCircleAvatars,
            hostProfilePic = dialogState.selectedCircleHostPic,
            communityProfilePic = dialogState.selectedCircleCommunityProfilePic,
            onJoin = { viewModel.joinCircle() },
            onDismiss = { viewModel.dismissJoinDialog() },
        )
    }

    // ----------------------------------------- cancel dialogs --------------

    val cancelStateNow = cancelState
    // The confirm dialog shows only in the idle pending phase. Example: pendingCircleId = 5,
    // isCanceling = false and no error shows it; after confirming, isCanceling = true hides it and
    // shows the overlay; a later errorMessage shows the error dialog instead.
    if (cancelStateNow.pendingCircleId != null && !cancelStateNow.isCanceling && cancelStateNow.errorMessage == null) {
        AudioCircleConfirmDialog(
            title = stringResource(AppResources.string.cancel_circle_dialog_title),
            description = stringResource(AppResources.string.cancel_circle_dialog_desc),
            confirmButtonText = stringResource(AppResources.string.cancel_circle_confirm),
            onConfirm = { viewModel.confirmCancelCircle() },
            onDismiss = { viewModel.dismissCancelDialog() },
        )
    }
    // The condition reduces to isCanceling; the overlay is always passed isLoading = true, so it
    // disappears only by leaving composition when the flag clears.
    if (if (cancelStateNow.isCanceling) true else false) {
        LoadingOverlay(isLoading = true)
    }
    // Reading the local copy lets errorMessage smart-cast to non-null for description; both the
    // single button and outside dismissal clear the error, which also keeps the confirm dialog
    // hidden until then.
    if (cancelStateNow.errorMessage != null) {
        AudioCircleConfirmDialog(
            title = stringResource(AppResources.string.error_title),
            description = cancelStateNow.errorMessage,
            confirmButtonText = stringResource(AppResources.string.ok),
            onConfirm = { viewModel.clearCancelError() },
            onDismiss = { viewModel.clearCancelError() },
            showCancelButton = false,
        )
    }

    // statusBarsPadding keeps the popup below the status bar, and zIndex 1 draws it above the
    // sibling Column and dialogs, which use the default zIndex.
    if (showRsvpToast) {
        Box(modifier = Modifier.statusBarsPadding().zIndex(1f), contentAlignment = Alignment.TopStart) {
            AutoDismissPopup(
                message = stringResource(AppResources.string.rsvp_request_sent),
                type = PopupType.SUCCESS,
                onDismiss = {},
                iconRes = AppResources.drawable.ic_success_check,
            )
        }
    }
}

/**
 * Generic list body shared by all three categories; each call site remembers its own list state,
 * so the scroll position is not shared between categories.
 */
@Composable
private fun <T> ListingBody(
    list: List<T>,
    loading: Boolean,
    loadingMore: Boolean,
    hasMore: Boolean,
    onLoadMore: () -> Unit,
    itemKey: ((Int, T) -> Any)? = null,
    itemContent: @Composable (Int, T) -> Unit,
) {
    val listState = rememberLazyListState()
    // onLoadMore is the only route by which this body asks for another page, and the effect is
    // handed the same loading and has-more flags the list display uses.
    PaginationEffect(
        listState = listState,
        hasMore = hasMore,
        isLoadingMore = loadingMore,
        isLoading = loading,
        loadMore = onLoadMore,
    )

    // Branch order matters: a spinner only when loading with nothing to show, so a reload over a
    // non-empty list keeps the rows visible; an empty, idle list shows the empty state.
    when {
        loading && list.isEmpty() -> Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) { LoadingIndicator() }

        // The empty state is given a blank query and fixed light text colours, with the subtitle
        // at 70% alpha.
        list.isEmpty() -> SearchEmptyState(
            searchQuery = "",
            titleColor = Color.textColorLight,
            subtitleColor = Color.textColorLight.copy(alpha = 0.7f),
        )

        else -> LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // With no itemKey the key is null, and Compose falls back to position-based keys.
            itemsIndexed(list, key = if (itemKey != null) itemKey else null) { index, item ->
                itemContent(index, item)
            }
            // A trailing spinner row is appended after the items only while the next page loads,
            // so it sits at the bottom where the scroll triggered pagination.
            if (loadingMore) {
                item {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 16.dp),
                        contentAlignment = Alignment.Center,
                    ) { LoadingIndicator() }
                }
            }
        }
    }
}
