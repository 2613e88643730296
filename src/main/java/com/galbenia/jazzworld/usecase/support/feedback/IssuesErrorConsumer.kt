package com.galbenia.jazzworld.usecase.support.feedback

import android.content.Context
import com.galbenia.jazzworld.utils.AppStrings
import io.reactivex.rxjava3.functions.Consumer

/** A failed issues request: loading ends and the network error code is posted for the screen to word. */
class IssuesErrorConsumer(private val viewModel: ShareFeedBackViewModel, private val context: Context) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.isLoading().set(false)
        viewModel.getErrorText().postValue(AppStrings.getNetworkErrorMessage())
    }
}
