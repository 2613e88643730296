/*
 * Domain entry point for the ad config: invoking it with a platform forwards the call to the
 * repository and returns the repository's ApiResult unchanged.
 */
package com.galbenia.dallalia.core.ads.domain

import com.galbenia.dallalia.core.ads.data.AdConfigRepository
import com.galbenia.dallalia.core.ads.data.model.AdConfigResponse
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

class GetAdConfigUseCase @Inject constructor(
    private val repository: AdConfigRepository
) {
    suspend operator fun invoke(platform: String): ApiResult<AdConfigResponse> {
        return repository.getAdConfig(platform)
    }
}
