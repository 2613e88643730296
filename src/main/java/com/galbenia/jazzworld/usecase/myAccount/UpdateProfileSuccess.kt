package com.galbenia.jazzworld.usecase.myAccount

import com.galbenia.jazzworld.usecase.myAccount.Response.UpdateProfileResponse
import io.reactivex.rxjava3.functions.Consumer

/** The profile update answer: loading ends; a "00" answer is posted for the screen, any other posts its message. */
class UpdateProfileSuccess(private val viewModel: MyAccountViewModel) : Consumer<UpdateProfileResponse> {
    override fun accept(response: UpdateProfileResponse) {
        viewModel.isLoading.set(false)
        if (response.resultCode.equals("00", true)) {
            viewModel.getUpdateProfileResponse().postValue(response)
        } else {
            viewModel.errorText.postValue(response.msg)
        }
    }
}
