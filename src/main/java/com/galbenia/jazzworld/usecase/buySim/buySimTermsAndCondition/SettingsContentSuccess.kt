package com.galbenia.jazzworld.usecase.buySim.buySimTermsAndCondition

import com.galbenia.jazzworld.usecase.settings.settingsContent.response.SettingsContentResponse
import io.reactivex.rxjava3.functions.Consumer

/** The SIM-order terms page: loading ends and the view model takes the page. */
class SettingsContentSuccess(private val viewModel: BuySimTermsAndConditionViewModel) : Consumer<SettingsContentResponse> {
    override fun accept(response: SettingsContentResponse) {
        viewModel.isLoading().set(false)
        BuySimTermsAndConditionViewModel.onContentLoaded(viewModel, response)
    }
}
