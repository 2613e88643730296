/*
 * Holds one required, mutable otp string; extends BaseObservable.
 */
package com.galbenia.jazzworld.usecase.login.verifypin.model.response

import androidx.databinding.BaseObservable

data class ResponseResendPin(
    var otp: String
) :
    BaseObservable()
