package com.galbenia.jazzworld.usecase.faqs

import android.content.Context
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.AppStrings.ErrorState
import io.reactivex.rxjava3.functions.Consumer

/** A failed FAQ request: loading ends and the network error code is posted for the screen to word. */
class FaqErrorConsumer(private val viewModel: FaqsViewModel, private val context: Context) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.isLoading.set(false)
        viewModel.error_value.set(ErrorState.errorState.networkError())
        viewModel.errorText.postValue(AppStrings.getNetworkErrorMessage())
    }
}
