/*
 * Submits a report with a reason and description for the given post. Success changes no state, and
 * only an error result reaches the view model's error handler.
 */
package com.galbenia.dallalia.features.post.viewmodel

import com.galbenia.dallalia.data.model.ReportPostRequest
import com.galbenia.dallalia.entity.ApiResult
import kotlinx.coroutines.CoroutineScope

internal class PostReportPostTask(
    private val reason: String,
    private val description: String,
    private val viewModel: PostViewModel,
    private val postId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val reportRequest = ReportPostRequest(reason, description)
        val result = viewModel.reportPostUseCase(postId, reportRequest)
        if (result is ApiResult.Error) {
            viewModel.handleApiError(result.message)
        }
    }
}
