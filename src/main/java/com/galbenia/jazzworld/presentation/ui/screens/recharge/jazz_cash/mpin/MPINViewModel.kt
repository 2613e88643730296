/*
 * Runs an MPIN-confirmed recharge through one of two remote top-up services and exposes each
 * service's progress as its own state flow. submitMpin picks the JazzCash path when the request's
 * operator is "jazz" in any letter case, and the Omno path otherwise. Each path launches on the IO
 * dispatcher, emits Loading, and then turns the data source's success or failure callback into a
 * Success or Error event on the matching flow. The UI observes jazzTopUpState or omnoTopUpState
 * and can call resetTopUpStates to return both to Idle.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.jazz_cash.mpin

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import events.ByobUiEvent
import recharge.QuickAmountRequest
import recharge.RechargeSession
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.jazz_cash.response.JazzTopUpResponse
import com.galbenia.jazzworld.data.appmodels.omno.topup.OmnoTopUpResponse
import com.galbenia.jazzworld.data.network.genericapis.jazzcash_topup.JazzCashTopupRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.jazzcash_topup.TopUpListeners
import com.galbenia.jazzworld.data.network.genericapis.omno.OmnoTopUpListeners
import com.galbenia.jazzworld.data.network.genericapis.omno.OmnoTopupRemoteDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import utils.StringUtils
import analytics.ViewModelAnalytics

class MPINViewModel(
    private val jazzCashTopupRemoteDataSource: JazzCashTopupRemoteDataSource,
    private val omnoTopupRemoteDataSource: OmnoTopupRemoteDataSource
) : ViewModel() {

    /**
     * Only startJazzTopUp and resetTopUpStates write this backing flow; collectors see it through
     * the read-only view below.
     */
    private val _jazzTopUpState = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Idle)
    val jazzTopUpState: StateFlow<ByobUiEvent> = _jazzTopUpState

    private val _omnoTopUpState = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Idle)
    val omnoTopUpState: StateFlow<ByobUiEvent> = _omnoTopUpState

    // Puts both top-up flows back into their initial state
    suspend fun resetTopUpStates() {
        // Being suspend, this must be called from a coroutine; the JazzCash flow is reset before
        // the Omno one.
        _jazzTopUpState.emit(ByobUiEvent.Idle)
        _omnoTopUpState.emit(ByobUiEvent.Idle)
    }
    private fun startJazzTopUp(applicationContext: Context, mobile: String, mPIN:String, amount:String, refTxType:String){
        // The launch returns at once and the outcome arrives later through the listener, so
        // callers learn the result only from the state flow.
        viewModelScope.launch(Dispatchers.IO) {
            // This session hook runs before Loading is emitted, and only on the JazzCash path.
            RechargeSession.onTopUpStarted()
            _jazzTopUpState.emit(ByobUiEvent.Loading)
            jazzCashTopupRemoteDataSource.jazzCashTopUp(mobile, mPIN, amount, refTxType, object : TopUpListeners{
                override fun onTopupSuccess(topUpResponse: JazzTopUpResponse) {
                    // Listener methods are not suspending, so each emit needs a fresh coroutine,
                    // which viewModelScope starts on the main dispatcher by default.
                    viewModelScope.launch {
                        _jazzTopUpState.emit(ByobUiEvent.Success(topUpResponse))
                    }
                    // This call sits outside the launched coroutine, so it runs on whichever
                    // thread delivers the callback, and only successes are logged.
                    ViewModelAnalytics.logTopUpEvent("Jazz_Cash", "0", mobile, null)
                }
                override fun onTopupFailed(error: String) {
                    viewModelScope.launch {
                        // Falls back to the generic network error when the returned message is unusable
                        val errMsg = if(StringUtils.isValidString(error)) error else applicationContext.getString(R.string.error_msg_network)
                        _jazzTopUpState.emit(ByobUiEvent.Error(errMsg))
                    }
                }
            })
        }
    }
    private fun startOmnoTopUp(
                               amount: String,
                               packId: String,
                               subscriberId: String,
                               operatorCode:String,
                               register: String,
                               mPIN: String,
                               amountWithTax: String,
                               reference: String
    ){
        viewModelScope.launch(Dispatchers.IO) {
            _omnoTopUpState.emit(ByobUiEvent.Loading)
            omnoTopupRemoteDataSource.omnoTopUp(amount, packId, subscriberId, operatorCode, register, mPIN, amountWithTax, reference, object: OmnoTopUpListeners{
                override fun onTopupSuccess(topUpResponse: OmnoTopUpResponse) {
                    viewModelScope.launch { _omnoTopUpState.emit(ByobUiEvent.Success(topUpResponse))}
                }
                override fun onTopupFailed(error: String) {
                    // Unlike the JazzCash path, the error text is passed on unchanged, with no
                    // fallback to the network error string.
                    viewModelScope.launch { _omnoTopUpState.emit(ByobUiEvent.Error(error)) }
                }
            })
        }
    }
    fun submitMpin(context: Context, mpin:String, rechargeUiData: QuickAmountRequest){
        // Example: "JAZZ" or "Jazz" takes the JazzCash branch, while any other value, including an
        // empty one, goes to Omno.
        if (rechargeUiData.operator.equals("jazz", true)){
            // The pack id is sent as the reference transaction type; subscriberId, amountWithTax
            // and reference are not used on this path.
            startJazzTopUp(
                context,
                rechargeUiData.mobileNumber,
                mpin,
                rechargeUiData.amount,
                rechargeUiData.packId
            )
        }else{
            // The operator string becomes the operator code, and the mobile number is sent as the
            // register argument.
            startOmnoTopUp(
                rechargeUiData.amount,
                rechargeUiData.packId,
                rechargeUiData.subscriberId,
                rechargeUiData.operator,
                rechargeUiData.mobileNumber,
                mpin,
                rechargeUiData.amountWithTax,
                rechargeUiData.reference
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

}
