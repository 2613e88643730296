package com.galbenia.jazzworld.usecase.support.submitcomplaint.screenone

import android.content.Context
import com.galbenia.jazzworld.utils.AppStrings
import io.reactivex.rxjava3.functions.Consumer

/** A failed complaint-category request: loading ends and the network error code is posted for the screen to word. */
class ErrorSubscriber(private val viewModel: SubmitComplaintViewModel, private val context: Context) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.isLoading.set(false)
        viewModel.errorText.postValue(AppStrings.getNetworkErrorMessage())
    }
}
