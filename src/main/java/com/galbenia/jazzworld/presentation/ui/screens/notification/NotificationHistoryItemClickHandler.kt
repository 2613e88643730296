/*
 * Binds one list item to a click callback, so calling it with no arguments passes that stored item
 * to onItemClick.
 */
package com.galbenia.jazzworld.presentation.ui.screens.notification

import com.galbenia.jazzworld.appmodels.notifications.response.NotificationsHistoryListItem

internal class NotificationHistoryItemClickHandler(
    private val onItemClick: (NotificationsHistoryListItem) -> Unit,
    private val item: NotificationsHistoryListItem
) : () -> Unit {

    override fun invoke() {
        onItemClick(item)
    }

}
