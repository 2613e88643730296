/*
 * Sends a reaction on the given post id and reports the outcome to the view model. Success updates
 * the stored reaction, and errors are passed to the view model's error handler.
 */
package com.galbenia.dallalia.features.post.viewmodel

import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.data.model.ReactionRequest
import com.galbenia.dallalia.entity.ApiResult
import kotlinx.coroutines.CoroutineScope

internal class PostReactToFeedTask(
    private val reaction: ReactionType,
    private val viewModel: PostViewModel,
    private val feedId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The target type is always "post", paired with the reaction's id.
        val reactionRequest = ReactionRequest("post", reaction.id)
        // This uses the constructor's feedId, not viewModel.feedId.
        val result = viewModel.reactionUseCase(feedId, reactionRequest)
        if (result is ApiResult.Success) {
            viewModel.updateFeedReaction(reaction.id)
        } else if (result is ApiResult.Error) {
            viewModel.handleApiError(result.message)
        }
    }
}
