package com.galbenia.dallalia.features.notifications.ui

import com.galbenia.dallalia.features.notifications.data.model.NotificationItem

// Maps a list index to the key of the item at that index
class NotificationListItemKey(
    private val key: (Int, NotificationItem) -> Any,
    private val items: List<NotificationItem>,
) : (Int) -> Any {
    /**
     * Keys are taken from the list captured at construction. An index outside that list throws.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
