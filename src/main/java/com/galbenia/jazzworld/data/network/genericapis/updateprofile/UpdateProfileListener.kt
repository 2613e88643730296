/*
 * Callbacks for the update profile request. onSuccess receives the parsed reply, and onFailure
 * receives a message string to show.
 */
package com.galbenia.jazzworld.data.network.genericapis.updateprofile

import com.galbenia.jazzworld.usecase.myAccount.Response.UpdateProfileResponse
interface UpdateProfileListener {
    fun onSuccess(result: UpdateProfileResponse)
    fun onFailure(erroCodeString: String)
}
