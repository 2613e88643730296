/*
 * Exposes the repository's country dial code lookup as a callable use case and returns its
 * ApiResult unchanged.
 */
package com.galbenia.dallalia.features.signup.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.CountryDialCode
import com.galbenia.dallalia.features.signup.data.SignUpRepository
import javax.inject.Inject

class CountryCodeUseCase @Inject constructor(
    private val repository: SignUpRepository
) {
   /**
    * The out projection accepts a result typed with any subtype of the list.
    */
   suspend operator fun invoke(): ApiResult<out List<CountryDialCode>> {
        return repository.getCountryCodes()
    }
}
