/*
 * Reports a post with a reason and description through the report use case; success changes no
 * state, and errors go to handleApiError.
 */
package com.galbenia.dallalia.features.topPost.ui.viewmodel

import com.galbenia.dallalia.data.model.ReportPostRequest
import com.galbenia.dallalia.entity.ApiResult
import kotlinx.coroutines.CoroutineScope

/**
 * Handle post reporting
 */
internal class TopPostsReportPostTask(
    private val reason: String,
    private val description: String,
    private val model: TopPostsViewModel,
    private val postId: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The request holds only the reason and description text; the post id is passed beside it.
        val request = ReportPostRequest(reportReason = reason, reportDescription = description)
        when (val result = model.reportPostUseCase.invoke(postId, request)) {
            is ApiResult.Success -> {}
            is ApiResult.Error -> {
                model.handleApiError(result.message)
            }
        }
    }
}
