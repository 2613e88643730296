/*
 * Fetches a Document by slug through DocumentRepository and returns the repository's ApiResult as
 * is.
 */
package com.galbenia.dallalia.features.profile.domain

import com.galbenia.dallalia.data.remote.DocumentRepository
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Document
import javax.inject.Inject

/**
 * Use case for fetching document data from API.
 */
class GetDocumentUseCase @Inject constructor(
    private val repository: DocumentRepository
) {
    /**
     * The slug goes to the repository unchanged, with no check for blank text.
     */
    suspend operator fun invoke(slug: String): ApiResult<Document> {
        return repository.getDocument(slug)
    }
}
