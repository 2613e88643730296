/*
 * Receives the result of the complaint-options request and writes it into the view model. On
 * success it replaces the options list and the category list from the response data, then emits
 * Success. On failure it emits Error. Both paths launch in the view model's scope so that the
 * emits can suspend.
 */
package app.complaint

import androidx.lifecycle.viewModelScope
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubmitComplainNewResponse
import com.galbenia.jazzworld.data.network.genericapis.support.SubmitComplaintListener
import kotlinx.coroutines.launch

class SubmitComplaintCallback(
    private val viewModel: ComplaintFormViewModel
) : SubmitComplaintListener {
    override fun onSucccess(response: SubmitComplainNewResponse?) {
        viewModel.viewModelScope.launch {
            viewModel.getOptionsList().clear()
            // A null response or missing appComplaintTat leaves the options list empty instead of
            // failing.
            viewModel.getOptionsList().addAll(response?.data?.appComplaintTat ?: emptyList())
            if (viewModel.categoryList.isNotEmpty()) viewModel.categoryList.clear()
            viewModel.categoryList.addAll(viewModel.getPostpaidOrPrepaidList(response?.data))
            viewModel._loadingState.emit(DataState.Success(response))
        }
    }

    override fun onfailed(message: String?) {
        viewModel.viewModelScope.launch {
            viewModel._loadingState.emit(DataState.Error(message ?: ""))
        }
    }
}
