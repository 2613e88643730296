package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.common.components.PaginationEffect
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityScheduledAudioCirclesViewModel

/**
 * Keys combine the position with the circle id, so a circle id that appears twice in the list
 * still gets a distinct key. For example, index 3 and id 42 give "3_42". Because the key depends
 * on position, inserting an item earlier in the list changes the keys of every item after it.
 */
private fun circleItemKey(i: Int, item: AudioCircle): Any = "${i}_${item.id}"

private fun LazyListScope.populateCircleList(
    uiStateDelegate: State<CommunityScheduledAudioCirclesViewModel.UiState>,
    circleViewModel: AudioCircleViewModel,
    onJoinRequestsClick: (Int) -> Unit,
    onEditCircleClick: (Int) -> Unit,
    viewModel: CommunityScheduledAudioCirclesViewModel,
) {
    // The circle list is read once and handed to the key, content-type and content closures, so
    // all three index into the same snapshot.
    val circles = uiStateDelegate.value.circles
    items(
        circles.size,
        CommunityScheduledAudioCirclesItemKey(
            { index: Int, item: Any? -> circleItemKey(index, item as AudioCircle) },
            circles,
        ),
        CommunityScheduledAudioCirclesItemContentType(
            circles,
        ),
    ) { index ->
        CommunityScheduledAudioCirclesItem(
            circles,
            circleViewModel,
            { onJoinRequestsClick(it.id) },
            { onEditCircleClick(it.id) },
            viewModel,
        )(this, index)
    }
    // A footer spinner is appended only while the next page loads. It sits after the circles, so
    // the circle indices stay unchanged.
    if (uiStateDelegate.value.isLoadingMore) {
        item { LoadingIndicator() }
    }
}

internal class CommunityScheduledAudioCirclesListContent(
    private val viewModel: CommunityScheduledAudioCirclesViewModel,
    private val uiStateDelegate: State<CommunityScheduledAudioCirclesViewModel.UiState>,
    private val audioCircleViewModel: AudioCircleViewModel,
    private val onJoinRequestsClick: (Int) -> Unit,
    private val onEditCircleClick: (Int) -> Unit,
) : @Composable (BoxScope) -> Unit {

    @Composable
    override fun invoke(boxScope: BoxScope) {
        val uiState = uiStateDelegate.value
        when {
            // The full-screen spinner shows only on the first load. Once circles exist, a reload
            // keeps the list visible.
            uiState.isLoading && uiState.circles.isEmpty() -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    LoadingIndicator()
                }
            }

            // The empty message needs every load and refresh to be finished, so a refresh never
            // flashes "no circles" before data arrives.
            !uiState.isLoading && !uiState.isRefreshing && uiState.circles.isEmpty() -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(32.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(R.string.no_scheduled_circles_description),
                        style = DallaLiaTypography.bodyMedium.copy(
                            color = Color.placeholderText,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W400,
                        ),
                        textAlign = TextAlign.Center,
                    )
                }
            }

            else -> {
                // The list state is remembered only inside this branch, so switching to the
                // spinner or the empty view drops it and resets the scroll position.
                val listState = rememberLazyListState()
                PaginationEffect(
                    listState,
                    uiState.hasMoreData,
                    uiState.isLoadingMore,
                    false,
                ) {
                    // The argument true asks the view model for the next page. The call is gated
                    // by hasMoreData and isLoadingMore being passed to PaginationEffect.
                    viewModel.fetch(true)
                }
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    populateCircleList(
                        uiStateDelegate,
                        audioCircleViewModel,
                        onJoinRequestsClick,
                        onEditCircleClick,
                        viewModel,
                    )
                }
            }
        }
    }
}
