/*
 * Reports a post with a reason and a description through the delegate's report use case. Success
 * changes nothing, while an error puts its message into the state's error field.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel.internal

import com.galbenia.dallalia.data.model.ReportPostRequest
import com.galbenia.dallalia.entity.ApiResult
import kotlinx.coroutines.CoroutineScope

/**
 * Submits a report for a feed and puts the error message in state on failure.
 */
internal class CommunityPostsDelegateReportPostClosure(
    private val reason: String,
    private val description: String,
    private val delegate: CommunityPostsDelegate,
    private val postId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val request = ReportPostRequest(reason, description)
        val result = delegate.reportPostUseCase(postId, request)
        when (result) {
            is ApiResult.Success -> Unit
            is ApiResult.Error -> {
                // Only the error field changes, and the rest of the state is copied unchanged.
                delegate.mutator.update { it.copy(error = result.message) }
            }
        }
    }
}
