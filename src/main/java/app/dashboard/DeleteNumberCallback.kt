/*
 * Turns the outcome of deleting a number into rewardsState emissions, launching in viewModelScope
 * so the suspending emits can run from these plain callbacks.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import androidx.lifecycle.viewModelScope
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.AddNumberResponse
import com.galbenia.jazzworld.data.network.genericapis.manage_numbers.DeleteNumberListners
import kotlinx.coroutines.launch

class DeleteNumberCallback(private val viewModel: DashboardViewModel) : DeleteNumberListners {

    override fun onDeleteSuccess(response: AddNumberResponse?) {
        viewModel.viewModelScope.launch {
            viewModel.rewardsState.emit(DataState.Success(""))
            // Runs after the Success emit and chooses a primary account again; the response itself
            // is never read.
            viewModel.selectPrimaryAccount(viewModel.context)
        }
    }

    override fun onDeleteFailed(message: String) {
        viewModel.viewModelScope.launch {
            // The failure message is dropped, so observers only see an empty Error.
            viewModel.rewardsState.emit(DataState.Error(""))
        }
    }
}
