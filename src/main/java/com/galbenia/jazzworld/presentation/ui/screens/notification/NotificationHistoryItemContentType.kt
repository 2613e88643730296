/*
 * Turns a lazy-list index into a content type by looking up the item in items and applying
 * contentType to it.
 */
package com.galbenia.jazzworld.presentation.ui.screens.notification

import com.galbenia.jazzworld.appmodels.notifications.response.NotificationsHistoryListItem

class NotificationHistoryItemContentType(
    private val contentType: (NotificationsHistoryListItem) -> Any?,
    private val items: List<NotificationsHistoryListItem>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
