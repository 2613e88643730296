package com.galbenia.jazzworld.usecase.support.feedback

import android.content.Context
import app.analytics.FeedbackEventKeys
import com.galbenia.jazzworld.appmodels.sharefeebback.request.SubmitFeedBackRequest
import com.galbenia.jazzworld.utils.AppStrings
import io.reactivex.rxjava3.functions.Consumer

/** A failed submit: loading ends, the network error code is posted and the failure is tracked. */
class SubmitFeedBackErrorConsumer(
    private val viewModel: ShareFeedBackViewModel,
    private val context: Context,
    private val request: SubmitFeedBackRequest
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.isLoading().set(false)
        viewModel.getErrorText().postValue(AppStrings.getNetworkErrorMessage())
        viewModel.trackFeedback(FeedbackEventKeys.failureEventName(), request, true, error.message ?: "")
    }
}
