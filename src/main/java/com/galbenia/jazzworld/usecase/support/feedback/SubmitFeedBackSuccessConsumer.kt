package com.galbenia.jazzworld.usecase.support.feedback

import app.analytics.FeedbackEventKeys
import com.galbenia.jazzworld.appmodels.sharefeebback.request.SubmitFeedBackRequest
import com.galbenia.jazzworld.appmodels.sharefeebback.response.SubmitFeedBackResponse
import io.reactivex.rxjava3.functions.Consumer

/**
 * The submit answer: loading ends; a "00" answer posts its message, any other posts it as the
 * error. Either way the feedback event is tracked, a refusal with its message as the reason.
 */
class SubmitFeedBackSuccessConsumer(
    private val viewModel: ShareFeedBackViewModel,
    private val request: SubmitFeedBackRequest
) : Consumer<SubmitFeedBackResponse> {
    override fun accept(response: SubmitFeedBackResponse) {
        viewModel.isLoading().set(false)
        if (response.resultCode.equals("00", true)) {
            viewModel.getMessage().postValue(response.msg)
            viewModel.trackFeedback(FeedbackEventKeys.successEventName(), request, false, "")
        } else {
            viewModel.getErrorText().postValue(response.msg)
            viewModel.trackFeedback(FeedbackEventKeys.failureEventName(), request, true, response.msg ?: "")
        }
    }
}
