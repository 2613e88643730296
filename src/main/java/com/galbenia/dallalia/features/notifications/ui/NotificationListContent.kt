/*
 * Renders sectioned notifications as one lazy list inside a pull-to-refresh box. The class is
 * itself a composable function that takes a BoxScope: invoke remembers a content builder and
 * passes it, with the caller's LazyListState, to a full-size LazyColumn. Each time it runs, the
 * builder reads the UI state and emits a header row for each section, then that section's
 * notification rows, and a loading footer last while isLoadingMore is set. Row keys combine the
 * row's position in its section with the notification id.
 */
package com.galbenia.dallalia.features.notifications.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.galbenia.dallalia.common.components.LoadingFooter
import androidx.compose.ui.Modifier
import com.galbenia.dallalia.features.notifications.data.model.NotificationItem
import com.galbenia.dallalia.features.notifications.ui.viewmodel.NotificationUiState
import com.galbenia.dallalia.features.notifications.ui.viewmodel.NotificationViewModel

internal class NotificationListContent(
    private val listState: LazyListState,
    private val uiStateDelegate: State<NotificationUiState>,
    private val viewModel: NotificationViewModel
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(pullToRefreshBoxScope: BoxScope) {
        // The builder is remembered against the state holder and view model, not their values, so
        // the same lambda survives recomposition. It still sees fresh data because it reads
        // uiStateDelegate.value each time LazyColumn runs it.
        val content: LazyListScope.() -> Unit = remember(uiStateDelegate, viewModel) {
            { lazyListContent(uiStateDelegate, viewModel, this) }
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            content = content
        )
    }

    companion object {
        private fun lazyListContent(
            uiStateDelegate: State<NotificationUiState>,
            viewModel: NotificationViewModel,
            lazyColumn: LazyListScope
        ) {
            // An empty section list emits no rows, which leaves at most the footer.
            for (section in uiStateDelegate.value.groupedNotifications) {
                lazyColumn.item { NotificationSectionHeaderItem(section)(this) }
                val items = section.items
                val keyFunction: (Int, NotificationItem) -> Any = { index, item -> itemKey(index, item) }
                lazyColumn.items(
                    count = items.size,
                    key = NotificationListItemKey(
                        keyFunction,
                        items
                    ),
                    contentType = NotificationListItemContentType(
                        items
                    ),
                    itemContent = { index ->
                        NotificationListItem(
                            items,
                            viewModel,
                            uiStateDelegate
                        )(this, index)
                    }
                )
            }
            // This is checked after the loop so the footer always comes after every section.
            if (uiStateDelegate.value.isLoadingMore) {
                lazyColumn.item { LoadingFooter() }
            }
        }

        // Item key: position in the section plus the notification id.
        private fun itemKey(index: Int, item: NotificationItem): Any {
            // For index 2 and id 57 this yields "2_57".
            return index.toString() + "_" + item.id
        }
    }
}
