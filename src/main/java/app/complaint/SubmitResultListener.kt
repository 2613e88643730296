/*
 * Handles the outcome of a submitted complaint. On success it resolves the TAT text for the
 * reference into the search query flow, emits Success, increments the complaint counter for the
 * number and tracks a success event. On failure it emits Error and tracks a failure event with the
 * formatted message. Both events carry the option name captured before submission.
 */
package app.complaint

import android.content.Context
import app.analytics.AnalyticsKeys
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitComplaintApiRequest
import com.galbenia.jazzworld.data.network.genericapis.support.complaint.SubmitComplaintRemoteDataSource
import kotlinx.coroutines.flow.update

class SubmitResultListener(
    private val viewModel: ComplaintFormViewModel,
    private val reference: String?,
    private val context: Context,
    private val request: SubmitComplaintApiRequest?,
    private val optionName: String
) : SubmitComplaintRemoteDataSource.OnSubmitComplaintListener {

    override fun onSubmitComplaintSuccess(responseMessage: String) {
        // Resolve TAT message from current options using reference
             val dynamicTatText = viewModel.getTatText(viewModel.getOptionsList(), reference, context)
            viewModel._searchQuery.update { dynamicTatText }
        viewModel._refreshTrigger.tryEmit(DataState.Success(responseMessage))

       Tools.incrementComplaintCounter(context, request?.msisdn)
        viewModel.trackComplaintSubmission(
            AnalyticsKeys.getSubmitSuccessEvent(),
            request,
            false,
            "-",
            optionName
        )
    }

    override fun onSubmitComplaintFailure(failureMessage: String) {
        viewModel._refreshTrigger.tryEmit(DataState.Error(failureMessage))
        viewModel.trackComplaintSubmission(
            AnalyticsKeys.getSubmitFailureEvent(),
            request,
            true,
            viewModel.formatDisplayValue(failureMessage),
            optionName
        )
    }
}
