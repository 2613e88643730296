/*
 * Composes one notification row for a list index by looking up the item in the captured list and
 * routing row clicks and follow-back taps to the view model.
 */
package com.galbenia.dallalia.features.notifications.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.galbenia.dallalia.features.notifications.data.model.NotificationItem
import com.galbenia.dallalia.features.notifications.ui.viewmodel.NotificationUiState
import com.galbenia.dallalia.features.notifications.ui.viewmodel.NotificationViewModel

class NotificationListItem(
    private val items: List<NotificationItem>,
    private val viewModel: NotificationViewModel,
    private val uiState: State<NotificationUiState>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must lie within items, or this lookup throws.
        val item = items[index]
        // A row counts as following when the item reports a follow-back or its notifierId is in
        // followedUserIds, so null data with the id in the set still gives true; loading shows
        // while the id is in followingInProgress.
        NotificationRow(
            item = item,
            onClick = { viewModel.onNotificationClick(item) },
            onFollowBack = { viewModel.followUser(item.notifierId) },
            isFollowing = item.data?.isFollowedBack == true ||
                    item.notifierId in uiState.value.followedUserIds,
            isFollowLoading = item.notifierId in uiState.value.followingInProgress,
        )
    }
}
