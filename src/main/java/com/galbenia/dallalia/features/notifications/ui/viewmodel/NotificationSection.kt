/*
 * Groups notification items under one title and date string for sectioned display.
 */
package com.galbenia.dallalia.features.notifications.ui.viewmodel

import com.galbenia.dallalia.features.notifications.data.model.NotificationItem

data class NotificationSection(
    val title: String,
    val date: String,
    val items: List<NotificationItem>
)
