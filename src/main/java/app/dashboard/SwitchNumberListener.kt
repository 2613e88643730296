/*
 * Receives switch-number API callbacks and turns each into a coroutine in viewModelScope: success
 * runs SwitchNumberSuccessLambda with the item and context given here and then refreshes the login
 * status, while failure runs SwitchNumberFailureLambda with the error string. The
 * SwitchNumberResponse itself is not read.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.appmodels.switchnumber.request.response.SwitchNumberResponse
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.data.network.genericapis.switch_number.OnSwitchNumberListener
import kotlinx.coroutines.launch

/**
 * OnSwitchNumberListener implementation that delegates to the ViewModel.
 */
class SwitchNumberListener(
    private val viewModel: DashboardViewModel,
    private val item: DataItem,
    private val context: Context
) : OnSwitchNumberListener {

    override fun onSwitchNumberSuccess(result: SwitchNumberResponse) {
        // The completion handler runs after the switch and flag update finish, and also when they
        // throw or the coroutine is cancelled, so the login status is refreshed in all of these
        // cases.
        viewModel.viewModelScope
            .launch { SwitchNumberSuccessLambda(viewModel, item, context).invoke() }
            .invokeOnCompletion { throwable ->
                handleSwitchError(viewModel, throwable)
            }
    }

    /**
     * This path never calls refreshLoginStatus; the code string is published as the error message.
     */
    override fun onSwitchNumberFailure(erroCodeString: String) {
        viewModel.viewModelScope.launch { SwitchNumberFailureLambda(viewModel, erroCodeString).invoke() }
    }

    /** Runs when the switch coroutine completes, with or without an exception. */
    private fun handleSwitchError(viewModel: DashboardViewModel, e: Throwable?) {
        viewModel.refreshLoginStatus()
    }
}
