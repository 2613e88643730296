/*
 * Turns the postpaid bill download result into view model state: success sets subscribedState to
 * Success and passes the bill bytes to saveBillPdf, and failure sets it to Error with the given
 * message.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import events.ByobUiEvent
import android.content.Context
import com.galbenia.jazzworld.network.genericapis.downloadpostpaidbill.DownloadPostpaidBillResponse
import com.galbenia.jazzworld.data.network.genericapis.DownloadPostPaidBillApi

// ─────────────────────────────────────────────────────────────────────────────
// DownloadBillCallback
// Handles the API response for the postpaid bill download.
// ─────────────────────────────────────────────────────────────────────────────
class DownloadBillCallback(
    private val model   : MyAccountViewModel,
    private val context : Context
) : DownloadPostPaidBillApi.OnDownloadBillPostPaid {

    override fun onDownloadBillSuccess(response: DownloadPostpaidBillResponse?) {
        model.subscribedState.value = ByobUiEvent.Success("")
        // A null response or missing bill data passes an empty string instead of null, so
        // saveBillPdf always gets a String.
        model.saveBillPdf(response?.data?.billByte ?: "", context)
    }

    override fun onDownloadBillFailure(failureMessage: String) {
        model.subscribedState.value = ByobUiEvent.Error(failureMessage)
    }
}
