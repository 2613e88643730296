package com.galbenia.jazzworld.usecase.inapptutorial

import com.galbenia.jazzworld.utils.AppConstants
import io.reactivex.rxjava3.functions.Consumer

/** A failed tutorials call: its message (or the network error key) goes to the screen. */
class TutorialsFailure(private val viewModel: InAppTutorialViewModel) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.isLoading.set(false)
        viewModel.errorText.value = if (error is IllegalStateException && !error.message.isNullOrEmpty()) error.message
            else AppConstants.networkErrorKey()
    }
}
