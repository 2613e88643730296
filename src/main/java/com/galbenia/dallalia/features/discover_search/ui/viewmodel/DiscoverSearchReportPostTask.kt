package com.galbenia.dallalia.features.discover_search.ui.viewmodel

import com.galbenia.dallalia.data.model.ReportPostRequest
import com.galbenia.dallalia.entity.ApiResult
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that submits a post report and shows the outcome as a toast. */
internal class DiscoverSearchReportPostTask(
    private val reason: String,
    private val description: String,
    private val viewModel: DiscoverSearchViewModel,
    private val postId: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Reason and description are sent exactly as given, with no trimming or empty check here.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val request: ReportPostRequest = ReportPostRequest(
            reportReason = reason,
            reportDescription = description,
        )
        // Both outcomes end in a toast, so the user always gets feedback whether the report
        // succeeded or failed.
        when (val result = viewModel.reportPostUseCase.invoke(postId, request)) {
            is ApiResult.Success -> viewModel._toastMessage.value = "Post reported"
            is ApiResult.Error -> {
                viewModel._toastMessage.value = result.message
            }
        }
    }
}
