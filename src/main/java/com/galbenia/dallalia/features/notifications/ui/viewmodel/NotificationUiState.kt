/*
 * Holds one immutable snapshot of the notifications screen: the loaded items and their sections,
 * loading and paging flags, error text, follow state per user ID, and audio-circle join state.
 */
package com.galbenia.dallalia.features.notifications.ui.viewmodel

import com.galbenia.dallalia.features.notifications.data.model.NotificationItem

/**
 * The defaults give an empty starting state: no items, nothing loading, hasMorePages true, no
 * last-seen values and no error or banner.
 */
data class NotificationUiState(
    val notifications: List<NotificationItem> = emptyList(),
    val groupedNotifications: List<NotificationSection> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMorePages: Boolean = true,
    val lastSeenId: Int? = null,
    val lastSeenDate: String? = null,
    val errorMessage: String? = null,
    val isRefreshing: Boolean = false,
    // User IDs already followed
    val followedUserIds: Set<Int> = emptySet(),
    val followingInProgress: Set<Int> = emptySet(),
    val isJoiningAudioCircle: Boolean = false,
    val joinBanner: JoinCircleBanner? = null,
)
