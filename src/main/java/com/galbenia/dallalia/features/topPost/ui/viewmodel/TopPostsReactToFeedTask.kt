/*
 * Sends one reaction for a post through the reaction use case. On success it writes the reaction
 * id into the local feed state via updateFeedReaction; errors go to handleApiError.
 */
package com.galbenia.dallalia.features.topPost.ui.viewmodel

import android.util.Log
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.data.model.ReactionRequest
import com.galbenia.dallalia.entity.ApiResult
import kotlinx.coroutines.CoroutineScope

internal class TopPostsReactToFeedTask(
    private val reactionType: ReactionType,
    private val model: TopPostsViewModel,
    private val feedId: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The request always names the entity type "post" and carries only the reaction id; the
        // post id is passed to the use case separately.
        val reactionRequest = ReactionRequest(
            entityType = "post",
            reactionType = reactionType.id
        )

        when (val result = model.reactionUseCase.invoke(feedId, reactionRequest)) {
            is ApiResult.Success -> {
                model.updateFeedReaction(feedId, reactionType.id)
                Log.d("HomeViewModel", "Reacted to feed $feedId with reaction ${reactionType.id}: $result")
            }

            is ApiResult.Error -> {
                model.handleApiError(result.message)
            }

            else -> {}
        }

    }
}
