/*
 * Fetches the interest list when invoked as a function; it adds no logic and hands back the
 * repository's ApiResult, success or failure, unchanged.
 */
package com.galbenia.dallalia.features.pickinterests.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.pickinterests.data.InterestsRepository
import com.galbenia.dallalia.features.pickinterests.data.model.InterestsResponse
import javax.inject.Inject

class GetInterestsRequestUseCase @Inject constructor(private val repository: InterestsRepository) {
    suspend operator fun invoke(): ApiResult<List<InterestsResponse>> = repository.getInterests()
}
