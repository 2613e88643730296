/*
 * Sends one reaction for a post through the delegate's reaction use case. On success, the
 * reaction's id is applied to the local feed item through updateFeedReaction.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel.internal

import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.data.model.ReactionRequest
import com.galbenia.dallalia.entity.ApiResult
import kotlinx.coroutines.CoroutineScope

internal class ProfilePostsDelegateReactToFeedClosure(
    private val reaction: ReactionType,
    private val delegate: ProfilePostsDelegate,
    private val feedId: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val reactionType = reaction
        // The entity type is fixed to post. An error result does not change the state.
        val request = ReactionRequest(entityType = "post", reactionType = reactionType.id)
        when (val result = delegate.reactionUseCase(feedId, request)) {
            is ApiResult.Success -> delegate.updateFeedReaction(feedId, reaction.id)
            is ApiResult.Error -> result.message
        }
    }
}
