package com.galbenia.jazzworld.usecase.support.submitcomplaint.screenthree

import android.content.Context
import com.galbenia.jazzworld.network.genericapis.SubmitComplaintApi
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitComplaintApiRequest
import com.galbenia.jazzworld.shared.utils.Tools

/**
 * The outcome of screen three's complaint submission: the server's message reaches the screen as the
 * view model's message (a submitted complaint counts towards the day's limit), a failure as its error.
 */
class SubmitComplaintCallback(
    private val viewModel: SubmitComplaintThreeViewModel,
    private val context: Context,
    private val complaintForm: SubmitComplaintApiRequest
) : SubmitComplaintApi.OnSubmitComplaintListener {

    override fun onSubmitComplaintSuccess(responseMessage: String) {
        viewModel.isLoading.set(false)
        Tools.incrementComplaintCounter(context, complaintForm.msisdn)
        viewModel.getMessage().value = responseMessage
    }

    override fun onSubmitComplaintFailure(failureMessage: String) {
        viewModel.isLoading.set(false)
        viewModel.errorText.value = failureMessage
    }
}
