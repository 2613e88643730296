/*
 * Sends a display-name change to the repository and hands back its ApiResult unchanged, with no
 * validation or mapping of its own. The operator modifier lets callers invoke it as a function.
 */
package com.galbenia.dallalia.features.signup.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.signup.data.SignUpRepository
import com.galbenia.dallalia.features.signup.data.model.DisplayNameRequest
import com.galbenia.dallalia.features.signup.data.model.DisplayNameResponse
import javax.inject.Inject

class UpdateDisplayNameUseCase @Inject constructor(
    private val repository: SignUpRepository
) {
    suspend operator fun invoke(displayNameRequest: DisplayNameRequest): ApiResult<DisplayNameResponse> {
        return repository.updateDisplayName(displayNameRequest)
    }
}
