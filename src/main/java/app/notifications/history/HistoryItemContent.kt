package app.notifications.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galbenia.jazzworld.appmodels.notifications.response.NotificationsHistoryListItem

/** Lazy list item content that renders the history entry at the given index. */
fun HistoryItemContent(
    items: List<NotificationsHistoryListItem>,
    onItemClick: (NotificationsHistoryListItem) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    NotificationItem(items[index], onItemClick)
}
