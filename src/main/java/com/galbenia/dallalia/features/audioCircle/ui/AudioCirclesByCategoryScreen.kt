/*
 * Shows the audio circles of one category with pull-to-refresh, paged loading and join dialogs.
 * AudioCirclesByCategoryViewModel supplies the list, the loading and refresh flags and the
 * category name, and it handles refresh, next-page fetches and RSVPs. AudioCircleViewModel owns
 * the join flow: taps go to onCircleTapped, its joinFlowState decides which join dialog is
 * visible, and its navigation and pending-circle event flows are collected while the screen is
 * composed. When isGuest is true, taps and circle actions call onGuestAction instead of starting a
 * join, while RSVP still goes to the category view model.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.Header
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.common.components.PaginationEffect
import com.galbenia.dallalia.core.ui.theme.Bold
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.JoinAudioCircleDialog
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.PrivateJoinAudioCircleDialog
import com.galbenia.dallalia.features.audioCircle.ui.components.AudioCircleEmptyCard
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCirclesByCategoryUiState
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCirclesByCategoryViewModel
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.JoinFlowState

/**
 * The eleven-argument navigation callback defaults to a lambda that ignores every argument, so
 * navigation events do nothing unless a caller passes a real handler.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AudioCirclesByCategoryScreen(
    onBackClick: () -> Unit,
    onNavigateToLiveCircle: (Int, String, String, Boolean, Boolean, String, String, String, String, Int, Int) -> Unit = { _, _, _, _, _, _, _, _, _, _, _ -> },
    isGuest: Boolean = false,
    onGuestAction: () -> Unit = {},
    viewModel: AudioCirclesByCategoryViewModel = hiltViewModel(),
    joinViewModel: AudioCircleViewModel = hiltViewModel()
) {

    // collectAsState recomposes the screen on each new category state, including refresh, loading
    // and paging flags.
    val uiState by viewModel.uiState.collectAsState<AudioCirclesByCategoryUiState>()
    // Only the join dialogs at the end of the screen read this state.
    val joinFlowState by joinViewModel.joinFlowState.collectAsState<JoinFlowState>()

    // Forward navigation events and pending circles from the join flow
    LaunchedEffect(Unit) {
        // Each LaunchedEffect keyed on Unit starts once when the screen enters composition and is
        // cancelled when it leaves. collect suspends until then, so the two event flows need
        // separate effects; a second collect placed after this one in the same block would never
        // run.
        joinViewModel.navigationEvent.collect(
            CirclesByCategoryNavigationCollector(onNavigateToLiveCircle)
        )
    }
    // Pending-circle events go to the category view model through its own collector, not to the
    // join view model that emitted them.
    LaunchedEffect(Unit) {
        joinViewModel.pendingCircleEvent.collect(
            CirclesByCategoryPendingJoinCollector(viewModel)
        )
    }

    // The refresh spinner follows uiState.isRefreshing, so it stays visible until the view model
    // clears that flag after refresh().
    PullToRefreshBox(
        isRefreshing = uiState.isRefreshing,
        onRefresh = { viewModel.refresh() },
        modifier = Modifier.fillMaxSize().background(Color.bgPurple)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header
            Header(
                title = stringResource(R.string.audio_circles_by_category),
                onBackPress = onBackClick
            )

            // Category Name
            if (uiState.categoryName.isNotEmpty()) {
                // This row appears only when the category name is non-empty; otherwise the 8 dp
                // spacer below keeps a small gap under the header.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Color.Unspecified turns off tinting, so the drawable keeps its own colours
                    // instead of taking the content colour.
                    Icon(
                        painter = painterResource(R.drawable.ic_category),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = androidx.compose.ui.graphics.Color.Unspecified
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = uiState.categoryName,
                        color = androidx.compose.ui.graphics.Color.White,
                        style = DallaLiaTypography.headlineLarge.copy(
                            fontSize = 20.sp,
                            fontWeight = FontWeight.W700,
                            fontFamily = Bold
                        )
                    )
                }
            } else {
                // Stands in for the category row while categoryName is empty, for example before
                // it has loaded.
                Spacer(modifier = Modifier.height(8.dp))
            }

            // Audio Circles List
            AudioCirclesByCategoryListView(
                list = uiState.data,
                loading = uiState.isLoading,
                loadingMore = uiState.isLoadingMore,
                onLoadMore = { viewModel.fetchAudioCircles(true) },
                onCircleTap = { circle ->
                    if (isGuest) onGuestAction() else joinViewModel.onCircleTapped(circle)
                },
                onRsvpSelection = { circle ->
                    viewModel.rsvpCircle(circle.id)
                },
                onCircleAction = { circle ->
                    if (isGuest) onGuestAction() else joinViewModel.onCircleTapped(circle)
                }
            )
        }
    }

    // Join Dialogs
    val jfs = joinFlowState
    // The two flags are checked separately, and both dialogs use the same selected-circle name,
    // avatars, pictures, error, joinCircle and dismissJoinDialog. A null name is shown as an empty
    // title.
    if (jfs.showJoinDialog) {
        JoinAudioCircleDialog(
            circleName = jfs.selectedCircleName ?: "",
            isJoining = jfs.isJoining,
            errorMessage = jfs.joinError,
            memberAvatars = jfs.selectedCircleAvatars,
            hostProfilePic = jfs.selectedCircleHostPic,
            communityProfilePic = jfs.selectedCircleCommunityProfilePic,
            onJoin = { joinViewModel.joinCircle() },
            onDismiss = { joinViewModel.dismissJoinDialog() }
        )
    }
    // The private variant also receives isRequestPending, which the public dialog does not take.
    if (jfs.showPrivateJoinDialog) {
        PrivateJoinAudioCircleDialog(
            circleName = jfs.selectedCircleName ?: "",
            isJoining = jfs.isJoining,
            isRequestPending = jfs.isRequestPending,
            errorMessage = jfs.joinError,
            memberAvatars = jfs.selectedCircleAvatars,
            hostProfilePic = jfs.selectedCircleHostPic,
            communityProfilePic = jfs.selectedCircleCommunityProfilePic,
            onJoin = { joinViewModel.joinCircle() },
            onDismiss = { joinViewModel.dismissJoinDialog() }
        )
    }
}

/**
 * Picks one of three layouts from the loading flag and list size, and passes taps, RSVPs and page
 * requests back to the screen.
 */
@Composable
private fun AudioCirclesByCategoryListView(
    list: List<AudioCircle>,
    loading: Boolean,
    loadingMore: Boolean,
    onLoadMore: () -> Unit,
    onCircleTap: (AudioCircle) -> Unit = {},
    onRsvpSelection: (AudioCircle) -> Unit = {},
    onCircleAction: (AudioCircle) -> Unit = {}
) {
    when {
        // A full-screen spinner appears only when nothing is loaded yet. If loading is true and
        // items already exist, the else branch runs and the list stays on screen.
        loading && list.isEmpty() -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                LoadingIndicator()
            }
        }

        // The empty card appears only after loading has finished with no circles.
        !loading && list.isEmpty() -> {
            // Empty State
            AudioCircleEmptyCard(
                title = stringResource(R.string.no_audio_circles_yet),
                description = stringResource(R.string.no_audio_circles_description),
                modifier = Modifier.padding(top = 16.dp)
            )
        }

        else -> {
            // List of audio circles
            val listState = rememberLazyListState()
            // Gets the same listState as the LazyColumn below, plus onLoadMore, which calls
            // fetchAudioCircles(true) in the screen. The remaining positional arguments are the
            // non-empty flag, loadingMore and a constant false.
            PaginationEffect(
                listState,
                list.isNotEmpty(),
                loadingMore,
                false,
                onLoadMore
            )

            // Each row key joins position and id, so index 3 with circle id 42 gives "3_42". Keys
            // stay unique even if one id appears twice, but a circle's key changes whenever it
            // moves to a different position in the list.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Items keyed by position and circle id
                items(
                    count = list.size,
                    key = CirclesByCategoryItemKey(
                        { index: Int, item: Any? -> "${index}_${(item as AudioCircle).id}" },
                        list
                    ),
                    contentType = CirclesByCategoryItemContentType(list),
                    itemContent = { index -> CirclesByCategoryItemContent(
                        list,
                        onCircleAction,
                        onRsvpSelection,
                        onCircleTap
                    )(this, index) }
                )

                // Loading More Indicator
                if (loadingMore) {
                    // The paging spinner is added after the last circle only while loadingMore is
                    // true. It has no key, so it does not affect the keys of the circle rows.
                    item {
                        LoadingIndicator()
                    }
                }
            }
        }
    }
}
