package com.galbenia.jazzworld.usecase.settings.settingsContent

import android.content.Context
import com.galbenia.jazzworld.utils.AppConstants
import io.reactivex.rxjava3.functions.Consumer

/** A failed settings-content request: loading ends and the network error code is posted for the screen to word. */
class ContentError(private val viewModel: SettingsContentViewModel, private val context: Context) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.isLoading().set(false)
        viewModel.getErrorText().postValue(AppConstants.networkErrorCode())
    }
}
