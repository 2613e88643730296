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
// handed to the profile view model by the lifted 19x4x1x7 lambdas.
class ProfileContentProfileContentInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure19x34x33x3(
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
            onCardClick = { ProfileContentProfileContentClosure19x4x1x7x1x1(viewModel, feed).invoke() },
            onLikeClick = { ProfileContentProfileContentClosure19x4x1x7x2x1(feed, viewModel).invoke() },
            onReactionSelected = { ProfileContentProfileContentClosure19x4x1x7x3x1(viewModel, feed).invoke(it) },
            onCommentClick = ProfileContentProfileContentClosure19x4x1x7x4x1(viewModel),
            onRepostClick = ProfileContentProfileContentClosure19x4x1x7x5x1(viewModel, feed),
            onShareClick = ProfileContentProfileContentClosure19x4x1x7x6x1(context, feed),
            onFollowClick = ProfileContentProfileContentClosure19x4x1x7x7x1(viewModel, feed),
            onBeforeReportClick = ProfileContentProfileContentClosure19x4x1x7x8x1(isGuest, onGuestAction),
            onReportSubmit = ProfileContentProfileContentClosure19x4x1x7x9x1(viewModel, feed),
            onDelete = { ProfileContentProfileContentClosure19x4x1x7x10x1(viewModel, feed).invoke() },
            onCommunityClick = { ProfileContentProfileContentClosure19x4x1x7x11x1(viewModel, feed).invoke() },
            onUserClick = { ProfileContentProfileContentClosure19x4x1x7x12x1(viewModel, feed).invoke() },
            onRepostUserClick = { ProfileContentProfileContentClosure19x4x1x7x13x1(viewModel).invoke(it) },
        )
    }
}
