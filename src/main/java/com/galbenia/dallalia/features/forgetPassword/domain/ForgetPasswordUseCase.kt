/*
 * Declares an injectable class built with the forgot-password repository; it defines no methods.
 */
package com.galbenia.dallalia.features.forgetPassword.domain

import com.galbenia.dallalia.features.forgetPassword.data.ForgetPasswordRepository
import javax.inject.Inject

class ForgetPasswordUseCase @Inject constructor(
    private val repository: ForgetPasswordRepository
)
