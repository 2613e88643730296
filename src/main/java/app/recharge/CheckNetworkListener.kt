/*
 * Turns network-status callbacks into DataState values on the view model's _networkStatusFlow,
 * launching each emission in viewModelScope. A response becomes Success only when
 * AppUtils.isSpecialCode accepts its codes and the operator is eligible for msisdn.
 */
package app.recharge

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.dailyreward.events.DataState
import app.util.AppUtils
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.checknetwork.CheckNetworkResponse
import com.galbenia.jazzworld.data.network.genericapis.recharge.number_network_status.CheckNetworkStatusRemoteDataSource
import kotlinx.coroutines.launch

class CheckNetworkListener(
    private val viewModel: RechargeViewModel,
    private val msisdn: String,
    private val context: Context
) : CheckNetworkStatusRemoteDataSource.OnCheckNetworkListener {

    override fun onCheckNetworkFailure(erroCodeString: String) {
        viewModel.viewModelScope.launch {
            viewModel._networkStatusFlow.emit(DataState.Error(erroCodeString))
        }
    }

    override fun onCheckNetworkSuccess(result: CheckNetworkResponse) {
        viewModel.viewModelScope.launch {
            if (AppUtils.isSpecialCode(result.resultCode, result.responseCode)) {
                // This check runs only for accepted codes. An ineligible operator gets the
                // localized invalid_user_type text rather than a server message.
                if (viewModel.isEligibleOperator(result, msisdn)) {
                    viewModel._networkStatusFlow.emit(DataState.Success(result))
                } else {
                    viewModel._networkStatusFlow.emit(
                        DataState.Error(context.getString(R.string.invalid_user_type))
                    )
                }
            } else {
                // For rejected codes, the error text is whichever of msg and responseDesc
                // AppUtils.firstValidOf picks.
                val errorMsg = AppUtils.firstValidOf(
                    result.msg,
                    result.responseDesc
                )
                viewModel._networkStatusFlow.emit(DataState.Error(errorMsg))
            }
        }
    }
}
