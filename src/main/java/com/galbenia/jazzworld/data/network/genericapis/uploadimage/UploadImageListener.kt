/*
 * Receives the upload outcome: the parsed ImageResponse on success, or a message on failure.
 */
package com.galbenia.jazzworld.data.network.genericapis.uploadimage

import com.galbenia.jazzworld.usecase.myAccount.Response.ImageResponse
interface UploadImageListener {
    fun onSuccess(result: ImageResponse)
    fun onFailure(erroCodeString: String)
}
