/*
 * Loads discover-feed results through HomeRepository, passing only the cursor by name so the
 * repository's other arguments keep their defaults.
 */
package com.galbenia.dallalia.features.home.domain

import com.galbenia.dallalia.data.model.FeedResponse
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.home.data.HomeRepository
import javax.inject.Inject

class NewOnSocialUseCase @Inject constructor(
    private val repository: HomeRepository
) {
    suspend operator fun invoke(cursor: String? = null): ApiResult<FeedResponse> =
        repository.getNewOnSocial(cursor = cursor)
}
