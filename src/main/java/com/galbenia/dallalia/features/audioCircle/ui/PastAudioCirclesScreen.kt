/*
 * Shows a paged list of past audio circles for one of two tabs, reading state from either the
 * "your circles" flow or the discover flow of the view model. The screen takes the list, loading
 * flag and load-more flag from the chosen flow, fetches the first page whenever the tab changes,
 * and hands down a callback that fetches again with true. The list view shows a centered spinner,
 * an empty message, or a lazy column. That column gives PaginationEffect the callback to request
 * more pages and adds a spinner at the end while more load.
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
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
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
import com.galbenia.dallalia.entity.PastAudioCircle
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel

@Composable
fun PastAudioCirclesScreen(
    onBackClick: () -> Unit,
    tab: String = "discover",
    model: AudioCircleViewModel = hiltViewModel()
) {
    // Any tab value other than "your_circles", including the default, selects the discover list.
    val isYourCircles = tab == "your_circles"

    // Both flows are collected on every composition, though only the one matching the tab feeds
    // the list.
    val pastUiFlow by model.pastAudioCirclesUIFlow.collectAsState()
    val yourUiFlow by model.yourPastAudioCirclesUIFlow.collectAsState()

    val list = if (isYourCircles) {
        yourUiFlow.data
    } else {
        pastUiFlow.data
    }

    val isLoading = if (isYourCircles) {
        yourUiFlow.isLoading
    } else {
        pastUiFlow.isLoading
    }

    val isLoadingMore = if (isYourCircles) {
        yourUiFlow.isLoadingMore
    } else {
        pastUiFlow.isLoadingMore
    }

    // Keyed on tab, so the first-page fetch runs when the screen enters and again only when the
    // tab changes, not on recomposition. Load-more calls below pass true instead.
    LaunchedEffect(key1 = tab) {
        if (isYourCircles) {
            model.fetchYourPastAudioCircles()
        } else {
            model.fetchPastAudioCircles()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.bgPurple),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Header(stringResource(R.string.past_audio_circles), onBackClick)
        Spacer(modifier = Modifier.height(8.dp))
        PastAudioCirclesListView(
            list = list,
            isLoading = isLoading,
            isLoadingMore = isLoadingMore,
            onLoadMore = {
                if (isYourCircles) {
                    model.fetchYourPastAudioCircles(true)
                } else {
                    model.fetchPastAudioCircles(true)
                }
            }
        )
    }
}

@Composable
private fun PastAudioCirclesListView(
    list: List<PastAudioCircle>,
    isLoading: Boolean,
    isLoadingMore: Boolean,
    onLoadMore: () -> Unit
) {
    // The spinner replaces the list only when nothing is loaded yet. If items exist while
    // isLoading is true, the list stays visible.
    if (isLoading && list.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            LoadingIndicator()
        }
    } else if (!isLoading && list.isEmpty()) {
        // Reached only after loading ends with an empty list.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(32.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = R.string.no_past_audio_circles),
                style = dallaLiaTypography.bodyMedium.copy(
                    color = Color.placeholderText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400
                )
            )
        }
    } else {
        // The state is remembered inside this branch, so falling back to the spinner or empty view
        // discards it and scrolling restarts at the top.
        val listState = rememberLazyListState()

        // PaginationEffect receives the scroll state, whether items exist and the load-more flag.
        // It is the only place onLoadMore is passed on.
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
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            buildPastAudioCirclesItems(
                list = list,
                isLoadingMore = isLoadingMore,
                scope = this
            )
        }
    }
}

private fun buildPastAudioCirclesItems(
    list: List<PastAudioCircle>,
    isLoadingMore: Boolean,
    scope: LazyListScope
) {
    // Each row gets the whole list plus its index rather than the item itself.
    scope.itemsIndexed(
        items = list,
        key = { index, item -> circleItemKey(index, item) }
    ) { index, _ ->
        PastAudioCirclesItemContent(list)(this, index)
    }

    // Added after all rows, so the spinner is always the last entry in the column.
    if (isLoadingMore) {
        scope.item {
            LoadingIndicator()
        }
    }
}

/**
 * Keys must be unique within a LazyColumn. Prefixing the index keeps repeated ids apart, for
 * example index 3 with id 42 gives "3_42". Because of this, inserting an item shifts every later
 * key.
 */
private fun circleItemKey(index: Int, item: PastAudioCircle): Any {
    val idPart = item.id
    return "${index}_${idPart}"
}
