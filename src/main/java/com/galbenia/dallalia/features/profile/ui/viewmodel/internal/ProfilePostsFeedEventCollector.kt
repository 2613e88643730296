package com.galbenia.dallalia.features.profile.ui.viewmodel.internal

import com.galbenia.dallalia.common.constants.PostType
import com.galbenia.dallalia.core.event.FeedEvent
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ProfilePostsFeedEventCollector(
    private val delegate: ProfilePostsDelegate,
) : FlowCollector<FeedEvent> {

    override suspend fun emit(value: FeedEvent) {
        when (value) {
            is FeedEvent.RepostUpdated -> {
                // Null when the reposted post is not in this profile's list; the update path then
                // does nothing visible.
                val existingFeed = delegate.mutator.current.posts.find { it.id == value.feedId }
                val loggedInId = delegate.loggedInUserId()
                // An undone repost of someone else's post disappears from my own profile
                if (existingFeed != null && !value.hasUserReposted
                    && delegate.mutator.current.isMyProfile && loggedInId != null
                    && (existingFeed.user?.id ?: existingFeed.userId) != loggedInId
                ) {
                    // Removal also decrements postsCount, clamped at zero.
                    delegate.mutator.update { it.removePostFromProfile(value.feedId) }
                } else {
                    // Otherwise the post stays and only its repost fields are refreshed.
                    delegate.updatePost(value.feedId) { it.applyRepost(value) }
                }
            }

            is FeedEvent.ReactionUpdated -> {
                delegate.updatePost(value.feedId) { it.applyReaction(value) }
            }

            is FeedEvent.CommentCountUpdated -> {
                delegate.updatePost(value.feedId) { it.applyCommentCount(value) }
            }

            is FeedEvent.CommentDeleted -> {
                // Nothing to update here
            }

            is FeedEvent.PostDeleted -> {
                // Fires for deletions made here as well; filtering an id already removed leaves
                // the list as is.
                delegate.mutator.update { it.removePostFromProfile(value.feedId) }
            }

            is FeedEvent.FollowingCountChanged -> {
                // Nothing to update here
            }
        }
    }

    /**
     * postsCount is lowered only when a post with this id was in the list, so a repeated event
     * leaves the count as is.
     */
    private fun ProfileUiState.removePostFromProfile(
        feedId: Int,
    ): ProfileUiState = if (posts.none { it.id == feedId }) this else copy(
        posts = posts.filter { it.id != feedId },
        userProfile = userProfile?.copy(
            postsCount = maxOf(userProfile.postsCount - 1, 0)
        )
    )

    private fun Feed.applyRepost(
        event: FeedEvent.RepostUpdated,
    ): Feed = copy(
        postKind = PostType.STANDARD,
        repostCount = event.repostCount,
        repost = event.repost,
        hasUserReposted = event.hasUserReposted
    )

    private fun Feed.applyReaction(
        event: FeedEvent.ReactionUpdated,
    ): Feed = copy(
        reactions = event.reactions,
        reactionPayload = event.reactionPayload
    )

    private fun Feed.applyCommentCount(
        event: FeedEvent.CommentCountUpdated,
    ): Feed = copy(commentsCount = event.commentsCount)
}
