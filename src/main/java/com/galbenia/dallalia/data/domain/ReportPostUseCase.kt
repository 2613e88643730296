/*
 * Reports a post by forwarding its id and the report request to FeedRepository and returning the
 * resulting ApiResult unchanged, with no validation here.
 */
package com.galbenia.dallalia.data.domain

import com.galbenia.dallalia.data.model.ReportPostRequest
import com.galbenia.dallalia.data.model.ReportPostResponse
import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

class ReportPostUseCase @Inject constructor(
    private val repository: FeedRepository
) {
    suspend operator fun invoke(postId: Int, reportRequest: ReportPostRequest): ApiResult<ReportPostResponse> {
        return repository.reportPost(postId, reportRequest)
    }
}
