/*
 * Runs one complaint submission as a suspend function of a coroutine scope. It builds a fresh
 * request from the given one and checks whether this number may submit. If not, it emits an Error
 * that states the parent or secondary limit. Otherwise it emits Loading and hands the request to
 * the remote data source. The result comes back through SubmitResultListener, which updates the
 * same view model flows.
 */
package app.complaint

import android.content.Context
import app.analytics.AppConfig
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.ComplaintLimits
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitComplaintApiRequest
import com.galbenia.jazzworld.data.manager.DataManager
import kotlinx.coroutines.CoroutineScope

internal class SubmitComplaintCoroutine(
    private val request: SubmitComplaintApiRequest?,
    private val category: String?,
    private val reference: String?,
    private val title: String?,
    private val context: Context,
    private val viewModel: ComplaintFormViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Every field is copied from request except detailedDescription and taskCode, which take
        // category and reference; the assignments below change only this copy.
        val newRequest = SubmitComplaintApiRequest(
            summary = request?.summary,
            area = request?.area,
            offerType = request?.offerType,
            detailedDescription = category,
            subArea = request?.subArea,
            type = request?.type,
            msisdn = request?.msisdn,
            taskCode = reference
        )

        // When isWarid() is false, title is added and both summary and subArea are replaced by
        // getSubAreaOrNull; a null request leaves them null.
        if (!DataManager.instance.isWarid()) {
            newRequest.title = title
            newRequest.summary = request?.let { viewModel.getSubAreaOrNull(it) }
            newRequest.subArea = request?.let { viewModel.getSubAreaOrNull(it) }
        }

        if (!Tools.isUserAllowToSubmitComplaint(context, request?.msisdn)) {
            if(DataManager.instance.isCurrentUserParrent())
                // tryEmit does not suspend, so the emit can fail instead of waiting when the flow
                // cannot take the value at once.
                viewModel._refreshTrigger.tryEmit(DataState.Error(context.getString(R.string.submit_complaint_error,
                    ComplaintLimits.getParentUserLimit())))
            else
                viewModel._refreshTrigger.tryEmit(DataState.Error(context.getString(R.string.submit_complaint_error,
                    ComplaintLimits.getSecondaryUserLimit())))
        } else {
            viewModel._refreshTrigger.tryEmit(DataState.Loading)
            // Keeps the text before the first "::" of the selected option: "Billing::X" gives
            // "Billing", and an empty selection gives an empty string.
            val optionName = viewModel.searchState.value.selectedOption
                .split("::")
                .firstOrNull()
                .orEmpty()
            viewModel.submitComplaintRemoteDataSource.requestSubmitComplaint(
                newRequest,
                AppConfig.submitComplaintPath(),
                SubmitResultListener(
                    viewModel = viewModel,
                    reference = reference,
                    context = context,
                    request = request,
                    optionName = optionName
                )
            )
        }
    }
}
