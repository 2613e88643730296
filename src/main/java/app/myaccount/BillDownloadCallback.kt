/*
 * Relays the postpaid bill download result into the view model: failure sets subscriptionState to
 * Error with its message, and success sets Success and then saves the returned bill bytes.
 */
package app.myaccount

import android.content.Context
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.network.genericapis.downloadpostpaidbill.DownloadPostpaidBillResponse
import com.galbenia.jazzworld.data.network.genericapis.DownloadPostPaidBillApi

class BillDownloadCallback internal constructor(
    private val viewModel: MyAccountViewModel,
    private val context: Context,
) : DownloadPostPaidBillApi.OnDownloadBillPostPaid {

    override fun onDownloadBillFailure(failureMessage: String) {
        viewModel.subscriptionState.value = DataState.Error(failureMessage)
    }

    override fun onDownloadBillSuccess(response: DownloadPostpaidBillResponse?) {
        viewModel.subscriptionState.value = DataState.Success("")
        // A null response, data or billByte still calls savePdfBill, with an empty string.
        viewModel.savePdfBill(response?.data?.billByte ?: "", context)
    }
}
