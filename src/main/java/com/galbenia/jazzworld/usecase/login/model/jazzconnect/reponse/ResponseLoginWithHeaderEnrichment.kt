/*
 * Holds a login reply with a result code, message, timing and optional user data, observable
 * through data binding.
 */
package com.galbenia.jazzworld.usecase.login.model.jazzconnect.reponse

import androidx.databinding.BaseObservable
import com.galbenia.jazzworld.data.UserDataModel

/**
 * Only resultCode, msg, execTime and dataString must be given; the rest default to null.
 */
data class ResponseLoginWithHeaderEnrichment(
     var resultCode: String,
     var msg: String,
     var execTime: String,
     var data: UserDataModel?=null,
     var responseCode: String?=null,
     var responseDesc: String?=null,
     val responseConfig: String?=null,
     val dataString: String
):BaseObservable()
