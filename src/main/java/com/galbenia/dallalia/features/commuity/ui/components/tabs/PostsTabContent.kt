/*
 * Adds the community posts tab's rows to a lazy list: a loading card during the first load, an
 * empty-state card when there are no posts, or one feed widget per distinct post with an optional
 * trailing loading card for pagination. Each widget's callbacks are bound to its own Feed, so the
 * caller's handlers receive the post, group id or user id that was acted on.
 */
package com.galbenia.dallalia.features.commuity.ui.components.tabs

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.FeedDisplayContext
import com.galbenia.dallalia.common.components.FeedWidget
import com.galbenia.dallalia.common.components.NoPostsCard
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.entity.Feed

/**
 * As a LazyListScope extension it must be called inside a lazy list's content block, and it emits
 * items rather than drawing UI directly.
 */
@Suppress("LongMethod")
fun LazyListScope.postsTabContent(
    posts: List<Feed>,
    autoPlayFeedId: () -> Int = { -1 },
    isLoadingPosts: Boolean,
    isLoadingMorePosts: Boolean,
    userId: Int,
    isFromOnboarding: Boolean = false,
    isMember: Boolean = true,
    onCommentClick: (Feed) -> Unit,
    onCommunityClick: (Int) -> Unit,
    onLikeClick: (Feed) -> Unit,
    onReactionSelected: (Feed, ReactionType) -> Unit,
    onFollowFeedClick: (Feed) -> Unit,
    onRepostClick: (Feed) -> Unit,
    onCardClick: (Feed) -> Unit = {},
    onShareClick: (Feed) -> Unit = {},
    onBeforeReportClick: () -> Boolean = { true },
    onReportPost: (Feed, String, String) -> Unit = { _, _, _ -> },
    onDeletePost: (Feed) -> Unit = {},
    onUserClick: (Int) -> Unit = {},
    onRepostUserClick: (Int) -> Unit = {},
) {
    // Branch order matters: isLoadingPosts wins even when posts is non-empty, so the existing rows
    // are hidden while it is true.
    when {
        isLoadingPosts -> {
            item { LoadingCard() }
        }

        posts.isEmpty() -> {
            item {
                Spacer(Modifier.height(17.dp))
                // Onboarding viewers and non-members get a different empty-state text from members
                // outside onboarding.
                val description = if (isFromOnboarding || !isMember) {
                    stringResource(AppResources.string.no_posts_onboarding_description)
                } else {
                    stringResource(AppResources.string.no_posts_description)
                }
                NoPostsCard(
                    description = description,
                )
            }
        }

        else -> {
            // Ids become item keys below, and a lazy list rejects duplicate keys, so repeats are
            // dropped first; ids [5, 7, 5] yield two rows, keeping the first 5.
            val uniquePosts = posts.distinctBy { it.id }
            items(
                count = uniquePosts.size,
                key = { index -> uniquePosts[index].id },
            ) { index ->
                val item = uniquePosts[index]
                // autoPlayFeedId is read per row, and with distinct ids at most one row autoplays;
                // the default -1 matches only a post whose id is -1.
                FeedWidget(
                    feed = item,
                    userId = userId,
                    displayContext = FeedDisplayContext.COMMUNITY_FEED,
                    isAutoPlay = item.id == autoPlayFeedId(),
                    onCardClick = { onCardClick(item) },
                    onLikeClick = { onLikeClick(item) },
                    onReactionSelected = { onReactionSelected(item, it) },
                    onCommentClick = { onCommentClick(item) },
                    onRepostClick = { onRepostClick(item) },
                    onShareClick = { onShareClick(item) },
                    onFollowClick = { onFollowFeedClick(item) },
                    onBeforeReportClick = onBeforeReportClick,
                    onReportSubmit = { reason, otherText -> onReportPost(item, reason, otherText) },
                    onDelete = { onDeletePost(item) },
                    onCommunityClick = { onCommunityClick(item.groupId) },
                    onUserClick = { onUserClick(item.userId) },
                    onRepostUserClick = onRepostUserClick,
                )
            }

            // The pagination card exists only in this branch, so it never appears with the empty
            // or initial loading card.
            if (isLoadingMorePosts) {
                item { LoadingCard() }
            }
        }
    }
}
