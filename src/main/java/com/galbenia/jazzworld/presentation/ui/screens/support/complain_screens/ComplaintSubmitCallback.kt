/*
 * Turns the outcome of the submit-complaint request into view model updates and tracking calls. On
 * failure it emits an Error event and sends failure analytics carrying the message. On success it
 * sets the search text to the TAT text for this subcategory, emits Success, bumps the complaint
 * counter and sends success analytics.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens

import android.content.Context
import events.ByobUiEvent
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitComplaintApiRequest
import com.galbenia.jazzworld.data.network.genericapis.support.complaint.SubmitComplaintRemoteDataSource
import kotlinx.coroutines.flow.update
import com.galbenia.jazzworld.shared.utils.Tools
import app.analytics.AnalyticsKeys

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
        // The callback is not a suspending function, so it uses tryEmit, and the Boolean result is
        // ignored.
        model.loadingEvents.tryEmit(ByobUiEvent.Error(failureMessage))
        // The failure flag is true, and the message passes through orDash, which is reachable only
        // inside the model's scope.
        model.sendAnalytics(
            AnalyticsKeys.getSubmitFailureEvent(),
            request,
            true,
            with(model) { failureMessage.orDash() },
            category,
        )
    }

    override fun onSubmitComplaintSuccess(responseMessage: String) {
        // The text is looked up by subcategory in the pending items, which ComplaintSubmitListener
        // fills from the response's appComplaintTat entries.
        val matchedTat = model.resolveTatText(model.getPendingItems(), subcategory, context)
        // The text is set before Success is emitted, so a collector reacting to Success can read
        // it.
        model.searchText.update { matchedTat }
        model.loadingEvents.tryEmit(ByobUiEvent.Success(responseMessage))
        // A null request passes a null msisdn through to Tools.
        Tools.incrementComplaintCounter(context, request?.msisdn)
        // Success sends the flag as false and a literal "-" in place of a message.
        model.sendAnalytics(AnalyticsKeys.getSubmitSuccessEvent(), request, false, "-", category)
    }
}
