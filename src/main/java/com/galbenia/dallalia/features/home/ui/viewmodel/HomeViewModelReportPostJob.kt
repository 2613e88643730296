/*
 * Builds a report request from the reason and description, sends it for one post through the view
 * model's use case, and routes failures to the view model's error handler.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import com.galbenia.dallalia.data.model.ReportPostRequest
import com.galbenia.dallalia.entity.ApiResult
import kotlinx.coroutines.CoroutineScope

/** Sends a post report and passes any API error on to the view model. */
internal class HomeViewModelReportPostJob(
    private val reason: String,
    private val description: String,
    private val viewModel: HomeViewModel,
    private val postId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val request = ReportPostRequest(reason, description)
        // A successful result needs no further action here.
        when (val result = viewModel.reportPostUseCase(postId, request)) {
            is ApiResult.Success -> {}
            is ApiResult.Error -> viewModel.handleApiError(result.message)
        }
    }
}
