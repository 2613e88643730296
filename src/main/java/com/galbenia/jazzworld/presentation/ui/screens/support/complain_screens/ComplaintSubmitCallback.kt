package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens

import android.content.Context
import events.ByobUiEvent
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitComplaintApiRequest
import com.galbenia.jazzworld.data.network.genericapis.support.complaint.SubmitComplaintRemoteDataSource
import kotlinx.coroutines.flow.update
import utils.StringUtils
import analytics.TrackingValues

/**
 * Forwards the submit-complaint data source's result to the view model's
 * events and tracking.
 */
class ComplaintSubmitCallback internal constructor(
    private val model: ComplaintViewModel,
    private val subcategory: String,
    private val context: Context,
    private val request: SubmitComplaintApiRequest?,
    private val category: String,
) : SubmitComplaintRemoteDataSource.OnSubmitComplaintListener {

    override fun onSubmitComplaintFailure(failureMessage: String) {
        ComplaintViewModel.getLoadingEventsOf(model).send(ByobUiEvent.Error(failureMessage))
        // Failures are tracked with the formatted message and the true flag, while successes below
        // pass false and a plain dash.
        ComplaintViewModel.trackComplaintEvent(
            model,
            TrackingValues.failure(),
            request,
            true,
            ComplaintViewModel.formatOrDash(model, failureMessage),
            category,
        )
    }

    override fun onSubmitComplaintSuccess(responseMessage: String) {
        // The matched TAT is read from pendingItems, so it reflects whatever the last
        // submit-complaint response put there.
        val matchedTat = ComplaintViewModel.resolveTat(model, model.pendingItems, subcategory, context)
        model.searchText.update { matchedTat }
        ComplaintViewModel.getLoadingEventsOf(model).send(ByobUiEvent.Success(responseMessage))
        // A null request passes a null msisdn through to StringUtils.
        StringUtils.onComplaintSubmitted(context, request?.msisdn)
        ComplaintViewModel.trackComplaintEvent(model, TrackingValues.success(), request, false, "-", category)
    }
}
