/*
 * Submits a report for one post, with a reason and a description, through the delegate's report
 * use case. Success changes nothing. An error writes a toast message into profile state through
 * the delegate's mutator.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel.internal

import com.galbenia.dallalia.data.model.ReportPostRequest
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileUiState
import kotlinx.coroutines.CoroutineScope

internal class ProfilePostsDelegateReportPostClosure(
    private val reason: String,
    private val description: String,
    private val delegate: ProfilePostsDelegate,
    private val postId: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val request = ReportPostRequest(reportReason = reason, reportDescription = description)
        when (val result = delegate.reportPostUseCase(postId, request)) {
            is ApiResult.Success -> {}
            is ApiResult.Error -> delegate.mutator.update {
                it.withReportError(result)
            }
        }
    }

    /**
     * Uses the error's message, or a fixed fallback text when that message is null, so the toast
     * text is never null.
     */
    private fun ProfileUiState.withReportError(
        result: ApiResult.Error,
    ): ProfileUiState = copy(
        toastMessage = result.message ?: "Failed to report post"
    )
}
