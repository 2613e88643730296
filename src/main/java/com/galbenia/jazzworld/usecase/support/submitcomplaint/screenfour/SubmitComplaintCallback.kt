package com.galbenia.jazzworld.usecase.support.submitcomplaint.screenfour

import android.content.Context
import com.galbenia.jazzworld.network.genericapis.SubmitComplaintApi
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitComplaintApiRequest
import com.galbenia.jazzworld.shared.utils.Tools

/**
 * The outcome of screen four's complaint submission: the server's message reaches the screen as the
 * view model's title (a submitted complaint counts towards the day's limit), a failure as its error.
 */
class SubmitComplaintCallback(
    private val viewModel: SubmitComplaintFourViewModel,
    private val context: Context,
    private val complaintForm: SubmitComplaintApiRequest
) : SubmitComplaintApi.OnSubmitComplaintListener {

    override fun onSubmitComplaintSuccess(responseMessage: String) {
        viewModel.isLoading().set(false)
        Tools.incrementComplaintCounter(context, complaintForm.msisdn)
        viewModel.getTitle().value = responseMessage
    }

    override fun onSubmitComplaintFailure(failureMessage: String) {
        viewModel.isLoading().set(false)
        viewModel.getErrorText().value = failureMessage
    }
}
