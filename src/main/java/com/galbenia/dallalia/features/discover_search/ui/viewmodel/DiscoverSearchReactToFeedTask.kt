package com.galbenia.dallalia.features.discover_search.ui.viewmodel

import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.data.model.ReactionRequest
import com.galbenia.dallalia.entity.ApiResult
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that sends a reaction on a post and updates the state with the result. */
internal class DiscoverSearchReactToFeedTask(
    private val reaction: ReactionType,
    private val viewModel: DiscoverSearchViewModel,
    private val feedId: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused; the request and state update run in whatever scope launched
     * this body.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val request: ReactionRequest = ReactionRequest(
            entityType = "post",
            reactionType = reaction.id,
        )
        // The state changes only after the server confirms, so a failed reaction leaves the post
        // as it was and shows the error instead.
        when (val result = viewModel.reactionUseCase.invoke(feedId, request)) {
            is ApiResult.Success -> viewModel.updatePostReaction(feedId, reaction.id)
            is ApiResult.Error -> {
                viewModel._toastMessage.value = result.message
            }
        }
    }
}
