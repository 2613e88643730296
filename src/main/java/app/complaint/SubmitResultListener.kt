package app.complaint

import android.content.Context
import app.analytics.AnalyticsKeys
import app.dailyreward.events.DataState
import app.util.AppUtils
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitComplaintApiRequest
import com.galbenia.jazzworld.data.network.genericapis.support.complaint.SubmitComplaintRemoteDataSource
import kotlinx.coroutines.flow.update

/**
 * Handles the submit result for one complaint, carrying the reference and option name chosen when
 * the request was sent.
 */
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
            viewModel.getSearchTextState().update { dynamicTatText }
        viewModel.getRefreshTrigger().tryEmit(DataState.Success(responseMessage))

       // The local complaint counter only advances on success, so failed submissions never count
       // toward the allowed limit.
       AppUtils.incrementComplaintCounter(context, request?.msisdn)
        viewModel.trackComplaintDetails(
            eventName = AnalyticsKeys.getSubmitSuccessEvent(),
            request = request,
            isFailure = false,
            responseMessage = "-",
            optionName
        )
    }

    override fun onSubmitComplaintFailure(failureMessage: String) {
        viewModel.getRefreshTrigger().tryEmit(DataState.Error(failureMessage))
        // Failure analytics record the display form of the message, while success analytics always
        // send "-".
        viewModel.trackComplaintDetails(
            eventName = AnalyticsKeys.getSubmitFailureEvent(),
            request = request,
            isFailure = true,
            responseMessage = viewModel.getDisplayValue(failureMessage),
            optionName
        )
    }
}
