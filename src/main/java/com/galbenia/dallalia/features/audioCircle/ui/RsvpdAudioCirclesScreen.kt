/*
 * Shows the audio circles the user has RSVP'd to, reading list state and a toast flag from
 * AudioCircleViewModel and starting the first fetch when the screen opens. RsvpdAudioCirclesScreen
 * places a header above the list and lays a success popup over it while the toast flag is true.
 * RsvpdAudioCirclesListView chooses one of three views from the loading flag and the list size: a
 * centered spinner, an empty-state message, or a paged LazyColumn whose scrolling triggers further
 * fetches through PaginationEffect.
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.AutoDismissPopup
import com.galbenia.dallalia.common.components.Header
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.common.components.PaginationEffect
import com.galbenia.dallalia.common.components.PopupType
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel

@Composable
fun RsvpdAudioCirclesScreen(
    onBackClick: () -> Unit,
    viewModel: AudioCircleViewModel = hiltViewModel()
) {
    // Each emission from the view model's flow recomposes this screen, and every read of
    // state.value sees the latest list and loading flags.
    val state = viewModel.rsvpdAudioCirclesUIFlow.collectAsState()
    val showRsvpToast = viewModel.showRsvpToast.collectAsState()

    // Keyed on Unit, so this runs once when the screen enters composition and not on later
    // recompositions; the call without arguments requests the first page, while onLoadMore passes
    // true.
    LaunchedEffect(Unit) {
        viewModel.fetchRsvpdAudioCircles()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.bgPurple),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header
        Header(
            title = stringResource(R.string.rsvpd_circles),
            onBackPress = onBackClick
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Circles List
        RsvpdAudioCirclesListView(
            list = state.value.data,
            isLoading = state.value.isLoading,
            isLoadingMore = state.value.isLoadingMore,
            onLoadMore = {
                viewModel.fetchRsvpdAudioCircles(true)
            },
            onRsvp = { index ->
                viewModel.rsvpCircle(index)
            }
        )
    }

    // RSVP Toast - auto-dismisses after delay
    if (showRsvpToast.value) {
        // The Box follows the Column, and zIndex(1f) draws it above that sibling;
        // statusBarsPadding keeps the popup below the system status bar.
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

@Composable
private fun RsvpdAudioCirclesListView(
    list: List<AudioCircle>,
    isLoading: Boolean,
    isLoadingMore: Boolean,
    onLoadMore: () -> Unit,
    onRsvp: (Int) -> Unit = {}
) {
    // The full-screen spinner appears only for a load with nothing yet to show; for example, with
    // isLoading true and five items already present, control falls through to the list so those
    // items stay visible.
    if (isLoading && list.isEmpty()) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            LoadingIndicator()
        }
    } else if (!isLoading && list.isEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(32.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.no_rsvpd_circles_description),
                textAlign = TextAlign.Center,
                style = dallaLiaTypography.bodyMedium.copy(
                    color = Color.placeholderText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400
                )
            )
        }
    } else {
        // This state is remembered only while this branch is composed, so switching to the spinner
        // or empty view and back again resets the scroll to the top.
        val listState = rememberLazyListState()

        // Gets the scroll state, whether the list has items and whether a page is already loading,
        // and calls onLoadMore, which asks the view model for the next page.
        PaginationEffect(
            listState,
            list.isNotEmpty(),
            isLoadingMore,
            false,
            onLoadMore
        )

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(vertical = 8.dp, horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            itemsIndexed(
                items = list,
                key = { index, item -> "${index}_${item.id}" }
            ) { index, _ ->
                RsvpdAudioCirclesItemContent(list) { onRsvp(it.id) }(this, index)
            }

            // Loading More Indicator
            if (isLoadingMore) {
                item {
                    LoadingIndicator()
                }
            }
        }
    }
}
