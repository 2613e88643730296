/*
 * Response model whose every field is nullable and defaults to null, so it can be built with no
 * arguments; data carries a UserDataModel.
 */
package com.galbenia.jazzworld.usecase.login.verifypin.model.response

import androidx.databinding.BaseObservable
import com.galbenia.jazzworld.data.UserDataModel

data class ResponseVerifyOTP(
    var resultCode: String? = null,
    var msg: String? = null,
    var execTime: String? = null,
    var data: UserDataModel? = null,
    var param: String? = null,
    var responseCode: String? = null,
    var responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
) :
    BaseObservable()
