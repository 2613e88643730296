package com.galbenia.jazzworld.usecase.switchnumber

import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.AddNumberResponse
import io.reactivex.rxjava3.functions.Consumer

/** The delete-number answer: a "00" answer is posted with the account's remaining numbers, any other posts its message. */
class SuccessConsumer(private val viewModel: ManageNumberViewModel) : Consumer<AddNumberResponse> {
    override fun accept(response: AddNumberResponse) {
        if (response.resultCode.equals("00", true)) {
            viewModel.addNumberResponse.postValue(response)
        } else {
            viewModel.errorText.postValue(response.msg)
        }
    }
}
