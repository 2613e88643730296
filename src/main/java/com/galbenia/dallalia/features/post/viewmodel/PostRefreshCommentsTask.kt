/*
 * Reloads the first page of comments, replaces the list, recomputes hasMore, and stores the last
 * comment's id and date as the paging cursor. Error results change nothing.
 */
package com.galbenia.dallalia.features.post.viewmodel

import com.galbenia.dallalia.entity.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class PostRefreshCommentsTask(
    private val viewModel: PostViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Null cursors request the first page.
        val result = viewModel.getCommentsUseCase(viewModel.feedId, viewModel.pageSize, null, null)
        if (result is ApiResult.Success) {
            val comments = result.data.data ?: emptyList()
            viewModel._uiState.update {
                it.copy(
                    comments = comments,
                    hasMore = comments.size >= viewModel.pageSize
                )
            }
            // An empty page keeps the earlier cursor values.
            if (comments.isNotEmpty()) {
                viewModel.lastSeenId = comments.last().id
                viewModel.lastSeenDate = comments.last().createdAt
            }
        }
    }
}
