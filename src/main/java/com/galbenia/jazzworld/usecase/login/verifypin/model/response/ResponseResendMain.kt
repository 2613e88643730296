/*
 * Wraps a resend response: four required fields, then nullable ones defaulting to null, in a class
 * extending BaseObservable.
 */
package com.galbenia.jazzworld.usecase.login.verifypin.model.response

import androidx.databinding.BaseObservable

data class ResponseResendMain(
    var resultCode: String,
    var msg: String,
    var execTime: String,
    var data: ResponseResendPin,
    var responseCode: String? = null,
    var responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
) :
    BaseObservable()
