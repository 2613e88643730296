package com.galbenia.dallalia.common.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/** How close to the end of the list (in items) the next page is asked for. */
private const val LOAD_MORE_THRESHOLD = 3

/**
 * Asks for the next page once the list is scrolled to within a few items of its end, while more
 * pages exist and no page (first or next) is loading. Each time the end comes into reach it asks
 * once.
 */
@Composable
fun PaginationEffect(
    listState: LazyListState,
    hasMore: Boolean,
    isLoadingMore: Boolean = false,
    isLoading: Boolean = false,
    loadMore: () -> Unit,
) {
    val canLoad = rememberUpdatedState(hasMore && !isLoadingMore && !isLoading)
    val onLoadMore = rememberUpdatedState(loadMore)
    LaunchedEffect(listState) {
        snapshotFlow {
            val info = listState.layoutInfo
            val last = info.visibleItemsInfo.lastOrNull()?.index ?: -1
            info.totalItemsCount > 0 && last >= info.totalItemsCount - 1 - LOAD_MORE_THRESHOLD
        }
            .distinctUntilChanged()
            .filter { nearEnd -> nearEnd && canLoad.value }
            .collect { onLoadMore.value() }
    }
}
