package com.galbenia.jazzworld.usecase.feedback

import android.content.Context
import app.analytics.FeedbackEventKeys
import com.galbenia.jazzworld.appmodels.feedbackrating.request.SubmitRatingRequest
import com.galbenia.jazzworld.utils.AppStrings
import io.reactivex.rxjava3.functions.Consumer

/** A failed rating request: loading ends and the network error code is posted for the screen to word. */
class SubmitFailure(
    private val viewModel: FeedBackViewModel,
    private val context: Context,
    private val request: SubmitRatingRequest
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.isLoading.set(false)
        viewModel.errorText.postValue(AppStrings.getNetworkErrorMessage())
        viewModel.trackRating(FeedbackEventKeys.failureEventName(), request, true, error.message ?: "")
    }
}
