/*
 * Shows the live audio circles under a back header, with a full-screen spinner, an empty message
 * or a paged list, plus public and private join dialogs. The screen collects two state flows from
 * AudioCircleViewModel: list data and join-flow state. Taps, refreshes, joins and dismissals go
 * back to the view model as calls. Navigation events from the view model reach
 * onNavigateToLiveCircle through HappeningRightNowNavigationEventCollector. Which dialog appears
 * depends only on the flags in joinFlowState.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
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

@Composable
fun HappeningRightNowScreen(
    onBackClick: () -> Unit,
    onNavigateToLiveCircle: (
        Int, String, String, Boolean, Boolean, String, String, String, String, Int, Int
    ) -> Unit = { _, _, _, _, _, _, _, _, _, _, _ -> },
    viewModel: AudioCircleViewModel = hiltViewModel()
) {
    // collectAsState makes the screen recompose on each emission; the list state carries data,
    // isLoading and isLoadingMore together.
    val liveAudioCirclesUIFlow by viewModel.liveAudioCirclesUIFlow.collectAsState()
    val joinFlowState by viewModel.joinFlowState.collectAsState()

    // A Unit key runs this once per entry into composition, so recompositions do not refetch; the
    // no-argument call is the initial load, while refresh and paging pass true.
    LaunchedEffect(key1 = Unit) {
        viewModel.fetchLiveAudioCircles()
    }

    // Collecting never returns while the flow is open, so it has its own effect; leaving
    // composition cancels the collection along with the effect.
    LaunchedEffect(Unit) {
        viewModel.navigationEvent.collect(
            HappeningRightNowNavigationEventCollector(onNavigateToLiveCircle)
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.bgPurple),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Header(
            title = stringResource(R.string.happening_right_now),
            onBackPress = onBackClick,
        )

        Spacer(modifier = Modifier.height(8.dp))

        // onRefresh is also handed to PaginationEffect below as loadMore, so paging and refresh
        // make the same fetchLiveAudioCircles(true) call.
        HappeningRightNowListView(
            circles = liveAudioCirclesUIFlow.data,
            loading = liveAudioCirclesUIFlow.isLoading,
            loadingMore = liveAudioCirclesUIFlow.isLoadingMore,
            onRefresh = { viewModel.fetchLiveAudioCircles(true) },
            onCircleClicked = { viewModel.onCircleTapped(it) }
        )
    }

    // Join Audio Circle Dialog (public)
    if (joinFlowState.showJoinDialog) {
        // Dialogs sit outside the Column so they overlay the list; a null selected name is shown
        // as an empty title.
        JoinAudioCircleDialog(
            circleName = joinFlowState.selectedCircleName ?: "",
            isJoining = joinFlowState.isJoining,
            errorMessage = joinFlowState.joinError,
            memberAvatars = joinFlowState.selectedCircleAvatars,
            hostProfilePic = joinFlowState.selectedCircleHostPic,
            communityProfilePic = joinFlowState.selectedCircleCommunityProfilePic,
            onJoin = { viewModel.joinCircle() },
            onDismiss = { viewModel.dismissJoinDialog() }
        )
    }

    // Private Audio Circle Join Dialog
    if (joinFlowState.showPrivateJoinDialog) {
        // Differs from the public dialog only by isRequestPending; both share joinCircle and
        // dismissJoinDialog, so the view model tells the two cases apart.
        PrivateJoinAudioCircleDialog(
            circleName = joinFlowState.selectedCircleName ?: "",
            isJoining = joinFlowState.isJoining,
            isRequestPending = joinFlowState.isRequestPending,
            errorMessage = joinFlowState.joinError,
            memberAvatars = joinFlowState.selectedCircleAvatars,
            hostProfilePic = joinFlowState.selectedCircleHostPic,
            communityProfilePic = joinFlowState.selectedCircleCommunityProfilePic,
            onJoin = { viewModel.joinCircle() },
            onDismiss = { viewModel.dismissJoinDialog() }
        )
    }
}

/**
 * Checks run in order: empty while loading gives a spinner, empty and idle gives a message,
 * otherwise the list. A non-empty list stays visible during a reload, because the spinner needs an
 * empty list.
 */
@Composable
private fun HappeningRightNowListView(
    circles: List<AudioCircle>,
    loading: Boolean,
    loadingMore: Boolean,
    onRefresh: () -> Unit,
    onCircleClicked: (AudioCircle) -> Unit = {}
) {
    // Loading state
    if (loading && circles.isEmpty()) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            LoadingIndicator()
        }
        return
    }

    // Empty state
    if (circles.isEmpty() && !loading) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(32.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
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

    // Because the empty case returned above, hasMore is true whenever this runs.
    PaginationEffect(
        listState = listState,
        hasMore = circles.isNotEmpty(),
        isLoadingMore = loadingMore,
        loadMore = onRefresh
    )

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The lambda joins position and id, so index 2 with id 57 gives "2_57"; keys stay distinct
        // even if an id repeats, but shift when items move.
        items(
            count = circles.size,
            key = HappeningRightNowItemKey(
                { index: Int, item: AudioCircle -> "${index}_${item.id}" },
                circles
            ),
            contentType = HappeningRightNowItemContentType(
                circles
            ),
            itemContent = { HappeningRightNowItemContent(
                circles,
                onCircleClicked
            )(this, it) }
        )

        // Loading more indicator
        if (loadingMore) {
            // The spinner is added as one extra item after the last circle, only while
            // isLoadingMore is true.
            item {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    LoadingIndicator()
                }
            }
        }
    }
}
