package com.galbenia.jazzworld.usecase.recharge

import com.galbenia.jazzworld.data.network.genericapis.DownloadPostPaidBillApi
import com.galbenia.jazzworld.network.genericapis.downloadpostpaidbill.DownloadPostpaidBillResponse

/** Hands the postpaid bill download's result to the recharge screen's view model. */
class BillCallback(private val viewModel: RechargeViewModel) : DownloadPostPaidBillApi.OnDownloadBillPostPaid {
    override fun onDownloadBillSuccess(result: DownloadPostpaidBillResponse?) {
        viewModel.isLoading.set(false)
        viewModel.billResponse.value = result
    }

    override fun onDownloadBillFailure(failureMessage: String) {
        viewModel.isLoading.set(false)
        viewModel.errorText.value = failureMessage
    }
}
