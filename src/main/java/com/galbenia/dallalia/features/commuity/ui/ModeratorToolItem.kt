package com.galbenia.dallalia.features.commuity.ui

import androidx.annotation.DrawableRes

/**
 * One row of the moderator tools screen: its title and icon, and for join requests a badge with the
 * number of requests waiting.
 */
data class ModeratorToolItem(
    val title: String,
    @DrawableRes val icon: Int,
    val showBadge: Boolean = false,
    val badgeCount: Int = 0,
    val isJoinRequests: Boolean = false,
)
