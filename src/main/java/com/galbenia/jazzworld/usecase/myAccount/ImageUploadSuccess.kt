package com.galbenia.jazzworld.usecase.myAccount

import com.galbenia.jazzworld.usecase.myAccount.Response.ImageResponse
import io.reactivex.rxjava3.functions.Consumer

/** The profile picture upload answer: loading ends; a "00" answer is posted for the screen, any other posts its message. */
class ImageUploadSuccess(private val viewModel: MyAccountViewModel) : Consumer<ImageResponse> {
    override fun accept(response: ImageResponse) {
        viewModel.isLoading.set(false)
        if (response.resultCode.equals("00", true)) {
            viewModel.getImageResponse().postValue(response)
        } else {
            viewModel.errorText.postValue(response.msg)
        }
    }
}
