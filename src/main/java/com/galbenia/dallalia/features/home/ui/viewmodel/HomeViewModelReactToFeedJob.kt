/*
 * Sends one reaction for a feed item through the view model's reaction use case and applies the
 * result. On success it records the reaction in the view model's feed state, logs an engagement
 * analytics event and writes a debug log. On error it passes the message to the view model's error
 * handler, and any other result is ignored.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import android.util.Log
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.core.analytics.DallaLiaAnalytics
import com.galbenia.dallalia.data.model.ReactionRequest
import com.galbenia.dallalia.entity.ApiResult
import kotlinx.coroutines.CoroutineScope

internal class HomeViewModelReactToFeedJob(
    private val reaction: ReactionType,
    private val viewModel: HomeViewModel,
    private val feedId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // entityType is fixed to "post", and the reaction type is the id of the chosen
        // ReactionType.
        val reactionRequest =
            ReactionRequest(
                entityType = "post",
                reactionType = reaction.id,
            )
        val result = viewModel.reactionUseCase(feedId, reactionRequest)
        when (result) {
            is ApiResult.Success -> {
                // Local feed state changes only after the server reports success, so a failed
                // request leaves the shown reaction as it was.
                viewModel.updateFeedReaction(feedId, reaction.id)
                // action_type is always "like", whatever reaction id was sent.
                DallaLiaAnalytics.log(
                    "engagement",
                    mapOf(
                        "action_type" to "like",
                        "post_id" to feedId,
                    ),
                )
                Log.d("HomeViewModel", "Reacted to feed $feedId with reaction ${reaction.id}: $result")
            }

            is ApiResult.Error -> {
                // Only the error message reaches the handler, and the feed state is not touched.
                viewModel.handleApiError(result.message)
            }

            else -> Unit
        }
    }
}
