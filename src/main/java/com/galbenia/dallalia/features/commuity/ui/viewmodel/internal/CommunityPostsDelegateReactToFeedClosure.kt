/*
 * Sends one reaction for a feed id through the delegate's reaction use case. It records the
 * reaction id locally only on success, and a failure leaves state unchanged with no message.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel.internal

import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.data.model.ReactionRequest
import com.galbenia.dallalia.entity.ApiResult
import kotlinx.coroutines.CoroutineScope

/**
 * Sends a reaction on a feed and updates local state on success.
 */
internal class CommunityPostsDelegateReactToFeedClosure(
    private val reaction: ReactionType,
    private val delegate: CommunityPostsDelegate,
    private val feedId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The target type is always "post", whatever kind of feed this is.
        val request = ReactionRequest("post", reaction.id)
        val result = delegate.reactionUseCase(feedId, request)
        when {
            result is ApiResult.Success -> delegate.updateFeedReaction(feedId, reaction.id)
        }
    }
}
