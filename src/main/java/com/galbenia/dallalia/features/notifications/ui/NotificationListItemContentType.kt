package com.galbenia.dallalia.features.notifications.ui

import com.galbenia.dallalia.features.notifications.data.model.NotificationItem

// Content type lookup: reads the item at the index, but no content type is used
class NotificationListItemContentType(
    private val items: List<NotificationItem>,
) : (Int) -> Any? {
    /**
     * Returns null for every index, so all rows share a single content type. An out-of-range index
     * still throws.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
