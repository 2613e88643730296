package com.galbenia.jazzworld.usecase.viewHistory

import android.content.Context
import com.galbenia.jazzworld.appmodels.viewHistory.response.DownloadBillResponse
import io.reactivex.rxjava3.functions.Consumer

/** The history-download answer for the tab [fragmentType]: loading ends and the view model takes the file. */
class DownloadBillSuccessConsumer(
    private val viewModel: ViewHistoryViewModel,
    private val context: Context,
    private val fragmentType: String
) : Consumer<DownloadBillResponse> {
    override fun accept(response: DownloadBillResponse) {
        viewModel.isLoading.set(false)
        viewModel.handleDownloadBillResult(context, fragmentType, response)
    }
}
