package com.galbenia.jazzworld.usecase.support.feedback

import com.galbenia.jazzworld.appmodels.sharefeebback.response.GetIssuesResponse
import io.reactivex.rxjava3.functions.Consumer

/** The issues answer: loading ends; a "00" answer is posted for the spinner, any other posts its message. */
class IssuesSuccessConsumer(private val viewModel: ShareFeedBackViewModel) : Consumer<GetIssuesResponse> {
    override fun accept(response: GetIssuesResponse) {
        viewModel.isLoading().set(false)
        if (response.resultCode.equals("00", true)) {
            viewModel.getIssuesResponse().postValue(response)
        } else {
            viewModel.getErrorText().postValue(response.msg)
        }
    }
}
