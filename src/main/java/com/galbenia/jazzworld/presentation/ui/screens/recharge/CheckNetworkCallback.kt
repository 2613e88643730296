/*
 * Adapts the network-status check listener to the recharge view model. Each callback launches a
 * coroutine in the view model's scope with an emitter object as its body, so the result is handled
 * in that scope and the work is dropped once the view model is cleared.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.appmodels.checknetwork.CheckNetworkResponse
import com.galbenia.jazzworld.data.network.genericapis.recharge.number_network_status.CheckNetworkStatusRemoteDataSource
import kotlinx.coroutines.launch

internal class CheckNetworkCallback(
    private val viewModel: RechargeViewModel,
    private val text: String?,
    private val context: Context
) : CheckNetworkStatusRemoteDataSource.OnCheckNetworkListener {

    override fun onCheckNetworkFailure(erroCodeString: String) {
        // The error code is passed unchanged to the emitter.
        viewModel.viewModelScope.launch(
            block = ErrorMessageEmitter(viewModel, erroCodeString)
        )
    }

    override fun onCheckNetworkSuccess(result: CheckNetworkResponse) {
        // A null text is passed on as an empty string, so the emitter never receives null.
        viewModel.viewModelScope.launch(
            block = NetworkCheckResultEmitter(result, viewModel, text.orEmpty(), context)
        )
    }
}
