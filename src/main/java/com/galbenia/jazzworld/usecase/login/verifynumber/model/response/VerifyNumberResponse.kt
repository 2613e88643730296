/*
 * Models the verify-number reply. resultCode, msg and execTimeString must be non-null when it is
 * built, while data may be null and carries the otp; the other fields default to null.
 */
package com.galbenia.jazzworld.usecase.login.verifynumber.model.response

import androidx.databinding.BaseObservable

data class VerifyNumberResponse(
    var resultCode: String,
    var msg: String,
    var execTimeString: String,
    var data: ResponseVerifyNumberPin?,
    var responseCode: String? = null,
    var responseDesc: String? = null,
    var execTime: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
):BaseObservable()
