package com.galbenia.jazzworld.usecase.settings.settingsContent

import com.galbenia.jazzworld.usecase.settings.settingsContent.response.SettingsContentResponse
import io.reactivex.rxjava3.functions.Consumer

/** The settings-content answer for [identifier]: loading ends and the view model takes the page. */
class ContentSuccess(private val viewModel: SettingsContentViewModel, private val identifier: String) :
    Consumer<SettingsContentResponse> {
    override fun accept(response: SettingsContentResponse) {
        viewModel.isLoading().set(false)
        viewModel.handleContentResponse(response, identifier)
    }
}
