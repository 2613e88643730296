/*
 * Submits interests under an action string by passing both to the repository; a null id list is
 * forwarded as null, and success carries no payload.
 */
package com.galbenia.dallalia.features.pickinterests.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.pickinterests.data.InterestsRepository
import javax.inject.Inject

class SubmitUserInterestsUseCase @Inject constructor(private val repository: InterestsRepository) {
    suspend operator fun invoke(action: String, interestIds: List<Int>?): ApiResult<Unit> = repository.submitUserInterests(action = action, interestIds = interestIds)
}
