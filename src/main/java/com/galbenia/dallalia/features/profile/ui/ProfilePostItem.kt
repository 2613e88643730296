package com.galbenia.dallalia.features.profile.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.galbenia.dallalia.common.components.FeedDisplayContext
import com.galbenia.dallalia.common.components.FeedWidget
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel

// Item content of the profile's posts tab: the post at the index on the profile wall, its actions
// handed to the profile view model by the lifted ProfilePost* handlers.
class ProfilePostItem(
    private val items: List<Feed>,
    private val viewModel: ProfileViewModel,
    private val context: Context,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
    private val autoPlayFeedId: State<Int>
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        val feed = items[index]
        FeedWidget(
            feed = feed,
            userId = viewModel.getUserId(),
            displayContext = FeedDisplayContext.PROFILE_WALL,
            profileOwnerId = viewModel.getProfileUserId(),
            isAutoPlay = feed.id == autoPlayFeedId.value,
            onCardClick = { ProfilePostCardClickHandler(viewModel, feed).invoke() },
            onLikeClick = { ProfilePostLikeClickHandler(feed, viewModel).invoke() },
            onReactionSelected = { ProfilePostReactionHandler(viewModel, feed).invoke(it) },
            onCommentClick = ProfilePostCommentClickHandler(viewModel),
            onRepostClick = ProfilePostRepostClickHandler(viewModel, feed),
            onShareClick = ProfilePostShareClickHandler(context, feed),
            onFollowClick = ProfilePostFollowClickHandler(viewModel, feed),
            onBeforeReportClick = ProfilePostGuestReportGuard(isGuest, onGuestAction),
            onReportSubmit = ProfilePostReportSubmitHandler(viewModel, feed),
            onDelete = { ProfilePostDeleteHandler(viewModel, feed).invoke() },
            onCommunityClick = { ProfilePostCommunityClickHandler(viewModel, feed).invoke() },
            onUserClick = { ProfilePostUserClickHandler(viewModel, feed).invoke() },
            onRepostUserClick = { ProfilePostRepostUserClickHandler(viewModel).invoke(it) },
        )
    }
}
