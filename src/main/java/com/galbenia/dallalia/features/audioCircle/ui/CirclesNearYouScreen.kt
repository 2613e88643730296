/*
 * Shows the audio circles near the user as a scrolling list and runs the join flow for a tapped
 * circle. The view model supplies two state flows, which are collected as Compose state: one feeds
 * the list and the other drives the join dialogs. Three paths meet here. The first fetch and later
 * refreshes or pages all call fetchCirclesNearYou. A tap goes to onCircleTapped, which changes
 * joinFlowState and so which dialog shows. Navigation events from the view model are sent to the
 * caller's onNavigateToLiveCircle callback.
 */
package com.galbenia.dallalia.features.audioCircle.ui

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

/**
 * The default onNavigateToLiveCircle ignores all eleven arguments, so navigation does nothing
 * unless a caller supplies it. The view model comes from Hilt, so callers normally pass only
 * onBackClick.
 */
@Composable
fun CirclesNearYouScreen(
    onBackClick: () -> Unit,
    onNavigateToLiveCircle: (
        id: Int,
        name: String,
        description: String,
        isPublic: Boolean,
        isRunning: Boolean,
        imageUrl: String,
        coverUrl: String,
        circlePic: String,
        communityPic: String,
        newCount: Int,
        totalCount: Int
    ) -> Unit = { _, _, _, _, _, _, _, _, _, _, _ -> },
    model: AudioCircleViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen on every emission, so the list and the dialogs below
    // always reflect the latest state.
    val circlesNearYouUIFlow by model.circlesNearYouUIFlow.collectAsState()
    val joinFlowState by model.joinFlowState.collectAsState()

    // Because the key is Unit, this runs once when the screen enters composition and not on
    // recomposition. The first load calls fetchCirclesNearYou with no argument, while refresh and
    // paging pass true.
    LaunchedEffect(Unit) {
        model.fetchCirclesNearYou()
    }

    // Forwards each navigation event from the view model to onNavigateToLiveCircle
    LaunchedEffect(Unit) {
        // collect suspends for as long as the screen stays in composition and is cancelled when it
        // leaves.
        model.navigationEvent.collect(CirclesNearYouNavigationEventCollector(onNavigateToLiveCircle))
    }

    Column(
        modifier = Modifier.fillMaxSize().background(Color.bgPurple),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Header(stringResource(R.string.circle_near_you), onBackClick)

        Spacer(modifier = Modifier.height(8.dp))

        CirclesNearYouListView(
            data = circlesNearYouUIFlow.data,
            loading = circlesNearYouUIFlow.isLoading,
            loadingMore = circlesNearYouUIFlow.isLoadingMore,
            onRefresh = { model.fetchCirclesNearYou(true) },
            onCircleTap = { audioCircle -> model.onCircleTapped(audioCircle) }
        )
    }

    // A null selectedCircleName is shown as an empty string. Joining and dismissing both go back
    // to the view model, which decides when this flag turns off.
    if (joinFlowState.showJoinDialog) {
        JoinAudioCircleDialog(
            circleName = joinFlowState.selectedCircleName.orEmpty(),
            isJoining = joinFlowState.isJoining,
            errorMessage = joinFlowState.joinError,
            memberAvatars = joinFlowState.selectedCircleAvatars,
            hostProfilePic = joinFlowState.selectedCircleHostPic,
            communityProfilePic = joinFlowState.selectedCircleCommunityProfilePic,
            onJoin = { model.joinCircle() },
            onDismiss = { model.dismissJoinDialog() }
        )
    }

    // This private variant also receives isRequestPending. It is checked separately from the
    // public dialog, so if both flags were true, both dialogs would be drawn.
    if (joinFlowState.showPrivateJoinDialog) {
        PrivateJoinAudioCircleDialog(
            circleName = joinFlowState.selectedCircleName.orEmpty(),
            isJoining = joinFlowState.isJoining,
            isRequestPending = joinFlowState.isRequestPending,
            errorMessage = joinFlowState.joinError,
            memberAvatars = joinFlowState.selectedCircleAvatars,
            hostProfilePic = joinFlowState.selectedCircleHostPic,
            communityProfilePic = joinFlowState.selectedCircleCommunityProfilePic,
            onJoin = { model.joinCircle() },
            onDismiss = { model.dismissJoinDialog() }
        )
    }
}

/**
 * Picks one of three views from loading and data. A spinner shows only when nothing is loaded yet,
 * an empty message shows after loading finishes with no items, and the list shows otherwise.
 */
@Composable
private fun CirclesNearYouListView(
    data: List<AudioCircle>,
    loading: Boolean,
    loadingMore: Boolean,
    onRefresh: () -> Unit,
    onCircleTap: (AudioCircle) -> Unit = {}
) {
    when {
        // Loading with items already present falls through to the list, so a refresh keeps the
        // current items on screen instead of blanking them.
        loading && data.isEmpty() -> {
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                LoadingIndicator()
            }
        }

        !loading && data.isEmpty() -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(32.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.no_circles_near_you_title),
                    style = dallaLiaTypography.bodyMedium.copy(
                        color = Color.placeholderText,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W400,
                    )
                )
            }
        }

        else -> {
            // The scroll position is kept across recompositions only while the list branch stays
            // active. It resets if the when switches to another branch.
            val listState = rememberLazyListState()
            // The else branch is reached only when data is non-empty, so hasMore is always true
            // here. loadMore reuses onRefresh, which calls fetchCirclesNearYou(true).
            PaginationEffect(
                listState = listState,
                hasMore = data.isNotEmpty(),
                isLoadingMore = loadingMore,
                loadMore = onRefresh
            )

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Keys combine position and id so repeated ids stay unique
                items(
                    count = data.size,
                    key = CirclesNearYouItemKey(
                        { index, item -> "${index}_${(item as AudioCircle).id}" }, data
                    ),
                    contentType = CirclesNearYouItemContentType(data),
                    itemContent = { CirclesNearYouItemContent(data, onCircleTap)(this, it) }
                )

                // The footer spinner is added after the last circle only while a further page is
                // loading. The isLoadingMore flag also passes to PaginationEffect.
                if (loadingMore) {
                    item {
                        LoadingIndicator()
                    }
                }
            }
        }
    }
}
