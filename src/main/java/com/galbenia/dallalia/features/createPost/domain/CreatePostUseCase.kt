/*
 * Exposes post creation as a single suspend call that passes every argument unchanged to
 * PostRepository.createPost and returns its ApiResult.
 */
package com.galbenia.dallalia.features.createPost.domain

import android.net.Uri

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.createPost.data.PostRepository
import com.galbenia.dallalia.features.createPost.data.model.CreatePostResponse

import javax.inject.Inject

class CreatePostUseCase @Inject constructor(
    private val repository: PostRepository
) {
    /**
     * With the defaults, a post carries only text and a group id, with a null media URL and an
     * empty attachment list.
     */
    suspend operator fun invoke(
        content: String,
        groupId: Int,
        mediaUrl: String? = null,
        attachmentUris: List<Uri> = emptyList()
    ): ApiResult<CreatePostResponse> {
        return repository.createPost(content, groupId, mediaUrl, attachmentUris)
    }
}
