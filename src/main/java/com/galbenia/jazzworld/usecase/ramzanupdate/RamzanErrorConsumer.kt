package com.galbenia.jazzworld.usecase.ramzanupdate

import android.content.Context
import com.galbenia.jazzworld.utils.AppConstants
import io.reactivex.rxjava3.functions.Consumer

/** A failed listing call: its message (or the network error key) goes to the screen. */
class RamzanErrorConsumer(private val viewModel: RamzanUpdateViewModel, private val context: Context) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.isLoading.set(false)
        viewModel.errorText.value = if (error is IllegalStateException && !error.message.isNullOrEmpty()) error.message
            else AppConstants.networkErrorKey()
    }
}
