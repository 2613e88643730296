/*
 * Wraps the repository's country code lookup as an invocable use case with no added logic.
 */
package com.galbenia.dallalia.features.login.domain

import com.galbenia.dallalia.features.login.data.LoginRepository
import javax.inject.Inject

class CountryCodeUseCase @Inject constructor(private val repository: LoginRepository) {
    suspend operator fun invoke() = repository.getCountryCodes()
}
