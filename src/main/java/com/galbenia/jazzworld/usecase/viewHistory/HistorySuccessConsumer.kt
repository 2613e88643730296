package com.galbenia.jazzworld.usecase.viewHistory

import com.galbenia.jazzworld.appmodels.viewHistory.response.UserHistoryResponse
import io.reactivex.rxjava3.functions.Consumer

/** The usage-history answer for the period cached under [cdrKey]: loading ends and the view model takes it. */
class HistorySuccessConsumer(private val viewModel: ViewHistoryViewModel, private val cdrKey: String) :
    Consumer<UserHistoryResponse> {
    override fun accept(response: UserHistoryResponse) {
        viewModel.isLoading.set(false)
        viewModel.handleUserHistoryResult(response, cdrKey)
    }
}
