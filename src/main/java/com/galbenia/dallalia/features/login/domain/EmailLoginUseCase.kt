/*
 * Forwards an email login request unchanged to the repository; invoking the use case returns
 * whatever the repository's emailLogin returns.
 */
package com.galbenia.dallalia.features.login.domain

import com.galbenia.dallalia.features.login.data.LoginRepository
import com.galbenia.dallalia.features.login.data.model.EmailLoginRequest
import javax.inject.Inject

class EmailLoginUseCase @Inject constructor(private val repository: LoginRepository) {
    suspend operator fun invoke(emailLoginRequest: EmailLoginRequest) =
        repository.emailLogin(emailLoginRequest)
}
