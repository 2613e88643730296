/*
 * Shows a paged, pull-to-refresh list of past audio circles under a header, driven by the view
 * model's UiState. The screen collects uiState once and reads it in both the refresh box and the
 * list content, so both follow each new emission. Pulling down calls refresh(), and
 * PaginationEffect is given fetch(true) as its load-more callback. The list content picks one of
 * three views: a centered spinner, an empty-state message, or the list with an optional trailing
 * spinner.
 */
package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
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
import com.galbenia.dallalia.common.components.PastAudioCircleWidget
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.PastAudioCircle
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityPastAudioCirclesViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommunityPastAudioCirclesScreen(onBackClick: () -> Unit, viewModel: CommunityPastAudioCirclesViewModel = hiltViewModel()) {
    // The State object is passed on rather than its value, so each reader gets the current value
    // when its own scope runs.
    val uiStateDelegate = viewModel.uiState.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.bgPurple),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Header(title = stringResource(R.string.past_audio_circles), onBackPress = onBackClick)

        Spacer(modifier = Modifier.height(8.dp))

        PullToRefreshBox(
            isRefreshing = unwrapUiState(uiStateDelegate).isRefreshing,
            onRefresh = { refreshCircles(viewModel) },
            modifier = Modifier.fillMaxSize()
        ) {
            val state = unwrapUiState(uiStateDelegate)
            PastCirclesListContent(
                circles = state.circles,
                loading = state.isLoading,
                loadingMore = state.isLoadingMore,
                onLoadMore = { viewModel.fetch(true) }
            )
        }
    }
}

/**
 * Reading value from inside a composable scope ties that scope to the state, so it recomposes when
 * a new UiState arrives.
 */
private fun unwrapUiState(state: State<CommunityPastAudioCirclesViewModel.UiState>) = state.value



private fun refreshCircles(model: CommunityPastAudioCirclesViewModel){
    model.refresh()
}

@Composable
private fun PastCirclesListContent(
    circles: List<PastAudioCircle>,
    loading: Boolean,
    loadingMore: Boolean,
    onLoadMore: () -> Unit
) {
    // The full-screen spinner appears only for a load with nothing to show yet. While circles
    // already exist, loading keeps the list on screen instead.
    if (loading && circles.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            LoadingIndicator()
        }
    } else if (!loading && circles.isEmpty()) {
        // This message appears only once loading has finished with no circles returned.
        Box(modifier = Modifier.fillMaxSize().padding(32.dp), contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(R.string.no_past_audio_circles),
                style = dallaLiaTypography.bodyMedium.copy(
                    color = Color.placeholderText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400
                )
            )
        }
    } else {
        // The list state is remembered only inside this branch. Switching to the spinner or empty
        // view drops it, so the scroll position starts again from the top.
        val listState = androidx.compose.foundation.lazy.rememberLazyListState()
        // Receives the list state, whether any circles exist and the loadingMore flag, along with
        // the load-more callback.
        PaginationEffect(listState, circles.isNotEmpty(), loadingMore, false, onLoadMore)

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            items(
                count = circles.size,
                key = { index -> "${index}_${circles[index].id}" }
            ) { index ->
                PastAudioCircleWidget(circles[index])
            }
            // Adds a spinner as the last item, below the final circle, while a further page is
            // loading.
            if (loadingMore) {
                item {
                    LoadingIndicator()
                }
            }
        }
    }
}
