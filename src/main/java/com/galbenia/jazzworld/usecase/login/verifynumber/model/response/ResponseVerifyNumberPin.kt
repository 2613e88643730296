/*
 * Observable holder for the otp string nested in VerifyNumberResponse.data.
 */
package com.galbenia.jazzworld.usecase.login.verifynumber.model.response

import androidx.databinding.BaseObservable

data class ResponseVerifyNumberPin(
    var otp: String? = null
):BaseObservable()
