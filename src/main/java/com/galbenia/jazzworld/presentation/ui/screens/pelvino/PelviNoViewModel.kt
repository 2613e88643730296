/*
 * Holds the state for sharing balance from one number to another: quick-amount limits and presets,
 * cached balance, OTP data, submit enablement, and separate status flows for share, send and
 * balance results. Requests start here, and listener and callback objects that receive this view
 * model deliver their results by writing to its internal flows and fields. Before each request is
 * made, Cleared is emitted on its status flow, replacing any earlier result. On creation it
 * requests prepaid quick amounts for the "pelvino" source and copies the cached prepaid balance.
 */
package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import events.ByobUiEvent

import android.content.Context

import androidx.lifecycle.viewModelScope

import models.BundleEntry
import app.recharge.RechargeType as ConnectionType

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.pelvino.PelviNoApi
import com.galbenia.jazzworld.data.network.genericapis.getbalance.GetBalance
import com.galbenia.jazzworld.data.network.genericapis.recharge.quick_amount.QuickAmountRemoteDataSource
import com.galbenia.jazzworld.presentation.ui.add_number.AddNumberViewModel
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import utils.StringUtils

import app.analytics.Analytics

class PelviNoViewModel(internal val quickAmountRemoteDataSource: QuickAmountRemoteDataSource) :
    AddNumberViewModel() {

    /**
     * Internal rather than private so helper classes in the module, such as the emitters, can push
     * results here.
     */
    internal val _shareStatus = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Loading)
    val shareStatus: StateFlow<ByobUiEvent> = _shareStatus

    internal val _sendStatus = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Loading)
    val sendStatus: StateFlow<ByobUiEvent> = _sendStatus

    internal val _balanceStatus = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Loading)
    val balanceStatus: StateFlow<ByobUiEvent> = _balanceStatus

    private val _quickAmounts = MutableStateFlow(BundleEntry())
    val quickAmounts: StateFlow<BundleEntry> = _quickAmounts.asStateFlow()
    private val balance = MutableStateFlow("0")
    /**
     * Default until a quick-amount response carries its own tax charges.
     */
    var taxCharges = "7.50"
    val otpUiData = MutableStateFlow(OtpUiData())
    val submitEnabled = MutableStateFlow(false)
    /**
     * Default bounds, changed only through updateQuickAmounts when a response supplies a valid
     * number.
     */
    var minAmount: Int = 15
        private set
    var maxAmount: Int = 500
        private set

    init {
        viewModelScope.launch(Dispatchers.Default) {
            // loadQuickAmounts launches its own coroutine and returns at once, so updateBalance
            // runs without waiting for the quick-amount response.
            loadQuickAmounts(
                "pelvino",
                ConnectionType.Prepaid.toString()
            )
            updateBalance()
        }
    }

    internal fun loadQuickAmounts(source: String, userType: String) {
        viewModelScope.launch(Dispatchers.Default) {
            _shareStatus.emit(ByobUiEvent.Cleared)
            quickAmountRemoteDataSource.getByobQuickAmountApi(
                source,
                QuickAmountCallback(this@PelviNoViewModel, userType)
            )
        }
    }

    /**
     * Each valid limit replaces the stored one, and the presets are rebuilt from the stored
     * limits. For example, min "20" and max "abc" give minAmount 20 with maxAmount kept at 500.
     * Null amounts leave the presets untouched, but any new limits still apply to the next
     * rebuild.
     */
    internal fun updateQuickAmounts(minLimit: String?, maxLimit: String?, amounts: List<String?>?) {
        // toIntOrMinusOne yields -1 when the limit is missing or not a number
        val minVal = StringUtils.toIntOrMinusOne(minLimit)
        val maxVal = StringUtils.toIntOrMinusOne(maxLimit)
        if (minVal != -1) {
            this.minAmount = minVal
        }
        if (maxVal != -1) {
            this.maxAmount = maxVal
        }
        amounts?.let {
            this._quickAmounts.value =  BundleEntry(it, minAmount, maxAmount)
        }
    }

    internal fun reportShareFailure(amount: String?, message: String?) {
        // Any Exception from analytics is swallowed so reporting cannot interrupt the share flow.
        try {
            Analytics.logPelviNoFailure(amount, message)
        } catch (_: Exception) {
        }
    }

    internal fun reportShare(amount: String?) {
        try {
            Analytics.logPelviNo(amount)
        } catch (_: Exception) {
        }
    }

    internal suspend fun sendPelviNo(
        context: Context,
        senderNumber: String,
        reciverNumber: String,
        amount: String,
        userType: String,
        userNetwork: String
    ) {
        // Cleared is emitted even when offline, so the later network Error always replaces the
        // previous state.
        _sendStatus.emit(ByobUiEvent.Cleared)
        if (StringUtils.isNetworkAvailable(context)) {
            // Builds "sender-receiver-amount" from the formatted numbers; trim only strips the
            // ends. For example, formatted numbers S and R with amount "100" give "S-R-100" before
            // encoding.
            val endCodeFormation: String =
                ((StringUtils.formatMsisdn(senderNumber) + "-"
                        + StringUtils.formatMsisdn(reciverNumber) + "-" + amount).trim())
            val reqCode: String = StringUtils.encodeRequestCode(endCodeFormation)

            PelviNoApi.getPelviNoApi(
                context, senderNumber, reciverNumber, amount, reqCode, userType, userNetwork, PelviNoListener(this,amount)
            )
        } else {
            _sendStatus.emit(ByobUiEvent.Error(context.getString(R.string.error_msg_network)))
        }

    }

    fun validateInputs(amount: String, number: String) {
        // Only emptiness is checked, so whitespace-only input still enables submit.
        submitEnabled.value = amount.isNotEmpty() && number.isNotEmpty()
    }

    /**
     * Returns the mutable flow itself, so callers can write the shown balance as well as read it.
     */
    fun getBalanceStateFlow(): MutableStateFlow<String> {
        return balance
    }

    /**
     * The selected item is the sender, with its type and network. The current numberFlow value is
     * the receiver. Null fields on the item become empty strings.
     */
    suspend fun shareBalanceWith(context: Context, amount: String, number: DataItem) {
        val selectedNumberNumber: String = number.msisdn ?: ""
        val selectedNumberNetwork: String = number.network ?: ""
        val selectedNumberType: String = number.type ?: ""
        sendPelviNo(context,selectedNumberNumber,numberFlow.value,amount,selectedNumberType,selectedNumberNetwork)
    }

    fun fetchBalance(context: Context, msisdn: String?, vendormaId: String?, type: String?) {
        if (StringUtils.isNetworkAvailable(context)) {
            // Launch a coroutine if the network condition is met
            viewModelScope.launch(Dispatchers.Default) {
                // Only the online branch clears the status before the request. The offline branch
                // goes straight to the network error, launched on viewModelScope's default main
                // dispatcher.
                _balanceStatus.emit(ByobUiEvent.Cleared)

                GetBalance.getBalanceApi(
                    context, msisdn, vendormaId, type, GetBalanceListener(this@PelviNoViewModel)

                )
            }

        } else {
            // Handle the case when there's no network
            viewModelScope.launch {
                _balanceStatus.emit(ByobUiEvent.Error(context.getString(R.string.error_msg_network)))

            }
        }
    }

    fun updateOtpUiData(otpData: OtpUiData) {
        otpUiData.value = otpData

    }

    fun updateBalance() {
        // Overwrites the balance only when the cached prepaid balance is non-empty, so otherwise
        // "0" or the last value stays.
        if (StringUtils.isNotNullOrEmpty(DataManager.instance.getUserBalance()?.prepaidBalance?.balance)) {
            val balanceVal: String =
                DataManager.instance.getUserBalance()?.prepaidBalance?.balance ?: "0"
            balance.value = balanceVal
        }
    }

    override fun onCleared() {
        super.onCleared()
    }
}
