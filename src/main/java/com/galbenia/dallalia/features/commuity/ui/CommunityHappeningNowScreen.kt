/*
 * Shows the audio circles that are live right now, with pull-to-refresh, paging and join dialogs.
 * CommunityHappeningNowViewModel supplies the list state (circles plus loading and refreshing
 * flags) and handles refresh and load-more. A tapped circle goes to AudioCircleViewModel, whose
 * joinFlowState decides which join dialog appears and whose join and dismiss actions the dialogs
 * call back into. Two flows from AudioCircleViewModel are collected for as long as the screen
 * stays in composition: navigation events are forwarded to onNavigateToLiveCircle, and
 * pending-circle events are handed to the screen's own view model.
 */
package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.Header
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.common.components.PaginationEffect
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.JoinAudioCircleDialog
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.PrivateJoinAudioCircleDialog
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityHappeningNowViewModel

/**
 * Both view models default to Hilt instances; the default onNavigateToLiveCircle does nothing, so
 * navigation events are dropped unless the caller passes a handler.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommunityHappeningNowScreen(
    onBackClick: () -> Unit,
    onNavigateToLiveCircle: (id: Int, name: String, title: String, isPlaying: Boolean, isRecording: Boolean, host: String, hostPic: String, communitySquaredPic: String, members: String, maxSpeakerLimit: Int, listenerCount: Int) -> Unit = { id, name, title, isPlaying, isRecording, host, hostPic, communitySquaredPic, members, maxSpeakerLimit, listenerCount -> },
    viewModel: CommunityHappeningNowViewModel = hiltViewModel(),
    audioCircleViewModel: AudioCircleViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    val joinFlowState by audioCircleViewModel.joinFlowState.collectAsState()

    // collect suspends until its flow completes, so each flow gets its own LaunchedEffect; a
    // second collect in the same block would only start after the first one ended. The Unit key
    // starts each effect once and cancels it when the screen leaves composition.
    LaunchedEffect(Unit) {
        audioCircleViewModel.navigationEvent.collect(
            CommunityHappeningNowLiveCircleNavigationCollector(onNavigateToLiveCircle)
        )
    }

    // Pending-circle events cross from the audio circle view model to the screen's own view model
    // here.
    LaunchedEffect(Unit) {
        audioCircleViewModel.pendingCircleEvent.collect(
            CommunityHappeningNowPendingCircleCollector(viewModel)
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.bgPurple),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Header(
            title = stringResource(R.string.happening_right_now),
            onBackPress = onBackClick
        )

        Spacer(modifier = Modifier.height(8.dp))

        // While a pull-triggered refresh runs, isRefreshing shows the refresh indicator and the
        // current circles stay visible below it.
        val isRefreshing = uiState.isRefreshing
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = { viewModel.refresh() },
            modifier = Modifier.fillMaxSize()
        ) {
            // Taps go straight to audioCircleViewModel, so all join-flow state lives there rather
            // than in the list view model.
            HappeningNowListContent(
                list = uiState.circles,
                isLoading = uiState.isLoading,
                isLoadingMore = uiState.isLoadingMore,
                onLoadMore = { viewModel.fetch(loadMore = true) },
                onCircleClick = audioCircleViewModel::onCircleTapped
            )
        }
    }

    // Dialogs
    if (joinFlowState.showJoinDialog) {
        // A null selected circle name is shown as an empty string. Join and dismiss both call back
        // into audioCircleViewModel, which updates joinFlowState and so decides whether this
        // dialog stays open.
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

    // This check is independent of the one above, so if both flags are set, both dialogs are
    // drawn.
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
}

@Composable
private fun HappeningNowListContent(
    list: List<AudioCircle>,
    isLoading: Boolean,
    isLoadingMore: Boolean,
    onLoadMore: () -> Unit,
    onCircleClick: (AudioCircle) -> Unit = {}
) {
    // The full-screen loader appears only when nothing has been loaded yet. A reload with items
    // already present keeps the list on screen.
    if (isLoading && list.isEmpty()) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            LoadingIndicator()
        }
        return
    }

    // Because the empty-and-loading case has already returned, this message shows only when
    // loading has finished and no circles came back.
    if (list.isEmpty() && !isLoading) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(32.dp),
            contentAlignment = Alignment.Center
        ) {
            androidx.compose.material3.Text(
                text = stringResource(R.string.no_live_audio_circles),
                style = dallaLiaTypography.bodyMedium.copy(
                    color = Color.placeholderText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400
                )
            )
        }
        return
    }

    val listState = rememberLazyListState()

    // The second argument is always true at this point because empty lists returned above; the
    // load-more flag and onLoadMore are passed through unchanged.
    PaginationEffect(listState, list.isNotEmpty(), isLoadingMore, false, onLoadMore)

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Each circle is keyed by its position and id
        val itemKey: (Int, AudioCircle) -> Any = { index, item -> "${index}_${item.id}" }

        // The key and content-type objects are built from the same list that supplies count. Each
        // item call creates a CommunityHappeningNowItem and invokes it with the item scope and the
        // index.
        items(
            count = list.size,
            key = CommunityHappeningNowItemKey(itemKey, list),
            contentType = CommunityHappeningNowItemContentType(list),
            itemContent = { CommunityHappeningNowItem(list, onCircleClick)(this, it) }
        )

        // Pagination loading indicator
        if (isLoadingMore) {
            // The trailing loader is added after the last circle only while a further page is
            // loading.
            item {
                LoadingIndicator()
            }
        }
    }
}
