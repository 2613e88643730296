package com.galbenia.jazzworld.usecase.feedback

import app.analytics.FeedbackEventKeys
import com.galbenia.jazzworld.appmodels.feedbackrating.request.SubmitRatingRequest
import com.galbenia.jazzworld.appmodels.feedbackrating.response.SubmitRatingResponse
import io.reactivex.rxjava3.functions.Consumer

/** The rating answer: "00" posts the server's message for the screen, anything else its error text. */
class SubmitSuccess(private val viewModel: FeedBackViewModel, private val request: SubmitRatingRequest) :
    Consumer<SubmitRatingResponse> {
    override fun accept(response: SubmitRatingResponse) {
        viewModel.isLoading.set(false)
        if (response.resultCode.equals("00", ignoreCase = true)) {
            viewModel.messageLiveData.postValue(response.msg ?: "")
            viewModel.trackRating(FeedbackEventKeys.successEventName(), request, false, "")
        } else {
            viewModel.errorText.postValue(response.msg ?: "")
            viewModel.trackRating(FeedbackEventKeys.failureEventName(), request, true, response.msg ?: "")
        }
    }
}
