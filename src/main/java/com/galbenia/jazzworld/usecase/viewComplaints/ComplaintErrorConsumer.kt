package com.galbenia.jazzworld.usecase.viewComplaints

import android.content.Context
import com.galbenia.jazzworld.utils.AppStrings
import io.reactivex.rxjava3.functions.Consumer

/** A failed complaint-history request: loading ends and the network error code is posted for the screen to word. */
class ComplaintErrorConsumer(private val viewModel: ViewComplaintsViewModel, private val context: Context) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.isLoading.set(false)
        viewModel.errorText.postValue(AppStrings.getNetworkErrorMessage())
    }
}
