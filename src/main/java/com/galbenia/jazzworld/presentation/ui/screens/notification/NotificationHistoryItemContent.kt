/*
 * Acts as a lazy-list item content lambda. Given an index, it looks up the notification in items
 * and draws it with NotificationItemUi, passing the shared click callback. The index must lie
 * within the bounds of items.
 */
package com.galbenia.jazzworld.presentation.ui.screens.notification

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galbenia.jazzworld.appmodels.notifications.response.NotificationsHistoryListItem

class NotificationHistoryItemContent(
    private val items: List<NotificationsHistoryListItem>,
    private val onItemClick: (NotificationsHistoryListItem) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        itemIndex: Int
    ) = NotificationItemUi(
        item = items[itemIndex],
        onItemClick = onItemClick
    )
}
