/*
 * Drives a balance-share screen. On creation it loads the quick-amount limits and the stored
 * prepaid balance. A share request is signed with an MD5 digest, and each step is reported as a
 * DataState on its own flow: balanceStatus for the quick-amount load, events2 for the share
 * request and messages for a balance refresh. Callback-style APIs are brought back into coroutines
 * by having each listener method launch on viewModelScope. minLimit, maxLimit and taxCharges keep
 * their defaults until an API response supplies values that parse.
 */
package app.balance.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.analytics.AnalyticsTracker
import app.dailyreward.events.DataState
import app.recharge.QuickAmountData
import app.recharge.RechargeType
import app.ui.addnumber.WelcomeViewModel
import app.util.AppUtils
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.pelvino.PelviNoResponse
import com.galbenia.jazzworld.data.appmodels.quickamount.response.QuickAmountResponse
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.pelvino.PelviNoApi
import com.galbenia.jazzworld.data.network.genericapis.getbalance.GetBalance
import com.galbenia.jazzworld.data.network.genericapis.recharge.quick_amount.QuickAmountRemoteDataSource
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Open subclass of WelcomeViewModel, whose numberFlow supplies the recipient number when sharing.
 */
open class PelviNoViewModel(private val quickAmountRemoteDataSource: QuickAmountRemoteDataSource) : WelcomeViewModel() {

    /**
     * Goes to Loading, then to Success holding the whole QuickAmountResponse, or to Error with the
     * error body or an empty string.
     */
    private val balanceStatusFlow = MutableStateFlow<DataState>(DataState.Idle)
    val balanceStatus: StateFlow<DataState> = balanceStatusFlow

    /**
     * Outcome of the share request. Loading is emitted before the network check, so an offline
     * attempt still passes through Loading before Error.
     */
    private val eventFlow = MutableStateFlow<DataState>(DataState.Idle)
    val events2: StateFlow<DataState> = eventFlow

    /**
     * Refresh state for refreshBalance. Loading or an offline Error is emitted here, and this view
     * model is handed to BalanceListener for the API call.
     */
    private val messageFlow = MutableStateFlow<DataState>(DataState.Idle)
    val messages: StateFlow<DataState> = messageFlow

    // Quick amount 
    private val quickAmountStateFlow = MutableStateFlow(QuickAmountData())
    /**
     * Read-only view. It is replaced only when a response carries a non-null quick-amount list.
     */
    val quickAmountState: StateFlow<QuickAmountData> = quickAmountStateFlow.asStateFlow()

    /**
     * Stays "0" until updateBalanceAmount finds a non-empty stored prepaid balance.
     */
    val balanceAmount: MutableStateFlow<String> = MutableStateFlow("0")
    /**
     * Default tax text. It is overwritten only when a quick-amount response includes taxCharges.
     */
    var taxCharges: String = "7.50"

    val otpUiData = MutableStateFlow(OtpUiData())
    val formValid = MutableStateFlow(false)
  
    /**
     * Writable only inside this class, by updateQuickAmountLimits.
     */
    var minLimit: Int = 15
        private set
    var maxLimit: Int = 500
        private set


    /**
     * fetchQuickAmounts launches its own coroutine and returns at once, so updateBalanceAmount
     * runs without waiting for the limits to load.
     */
    init {
        // load quick amounts for balance share limits
        viewModelScope.launch(Dispatchers.IO) {
            fetchQuickAmounts("pelvino", RechargeType.Prepaid.toString())
            updateBalanceAmount()
        }
    }

    /**
     * rechargeType is compared with RechargeType.Prepaid.toString(). Any other string selects the
     * postpaid fields.
     */
    private fun fetchQuickAmounts(source: String, rechargeType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            balanceStatusFlow.emit(DataState.Loading)
            quickAmountRemoteDataSource.getByobQuickAmountApi(
                source,
                object : QuickAmountRemoteDataSource.OnQuickAmountListener {
                    override fun onQuickAmountSuccess(result: QuickAmountResponse) {
                        // Relaunches on viewModelScope's default Main dispatcher, so the limit
                        // fields and taxCharges are written on the main thread.
                        viewModelScope.launch {
                            if (rechargeType == RechargeType.Prepaid.toString()) {
                                updateQuickAmountLimits(
                                    result.data?.minLimitPrepaid,
                                    result.data?.maxLimitPrepaid,
                                    result.data?.quickAmounts
                                )
                            } else {
                                updateQuickAmountLimits(
                                    result.data?.minLimitPostpaid,
                                    result.data?.maxLimitPostpaid,
                                    result.data?.quickAmountspostpaid
                                )
                            }
                            result.data?.taxCharges?.let { tax ->
                                taxCharges = tax
                            }
                            // Success is emitted after the limits are applied, so a collector that
                            // reacts to it already sees the new minLimit and maxLimit.
                            balanceStatusFlow.emit(DataState.Success(result))
                        }
                    }

                    override fun onQuickAmountFailure(errorBody: String?) {
                        viewModelScope.launch {
                            // A null error body becomes an empty message.
                            balanceStatusFlow.emit(DataState.Error(errorBody ?: ""))
                        }
                    }
                })
        }
    }

    /**
     * Updates min/max limits and quick amounts from API response
     */
    private fun updateQuickAmountLimits(
        minLimitStr: String?,
        maxLimitStr: String?,
        quickAmounts: List<Any>?
    ) {
        // A result of -1 counts as unparsed and leaves the current limit. For example, "20" and
        // null give minLimit 20 while maxLimit stays at 500.
        val newMin = AppUtils.parseIntSafe(minLimitStr)
        val newMax = AppUtils.parseIntSafe(maxLimitStr)
        if (newMin != -1) {
            minLimit = newMin
        }
        if (newMax != -1) {
            maxLimit = newMax
        }
        // With a null list the state is not replaced, so quickAmountState can still hold older
        // limits than minLimit and maxLimit.
        if (quickAmounts != null) {
            quickAmountStateFlow.value = QuickAmountData(
                amounts = quickAmounts,
                minLimit = minLimit,
                maxLimit = maxLimit
            )
        }
    }

    /**
     * Log analytics event for balance share
     */

    private fun logAnalyticsEvent(eventName: String, phoneNumber: String) {
        // Analytics exceptions are swallowed so that logging never interrupts the share flow.
        try {
            Analytics.logPaymentEvent(eventName, phoneNumber)
        } catch (_: Exception) {
            // ignore
        }
    }

    private fun trackPelviNoEvent(eventName: String) {
        try {
            Analytics.logNotificationEvent(eventName)
            AnalyticsTracker.trackEventDefault("af_Balance_Share")
        } catch (_: Exception) {
            // ignore
        }
    }

    /**
     * Emits Loading first. When offline it emits the network error message and sends no request.
     */
    private suspend fun sendPelviNo(
        context: Context,
        msisdn: String,
        toNumber: String,
        amount: String,
        type: String,
        network: String
    ) {
        eventFlow.emit(DataState.Loading)
        if (AppUtils.isNetworkAvailable(context)) {
            // request hash over both numbers and the amount
            val combinedStr =
                (AppUtils.toPakistaniNumber(msisdn) + "-" + AppUtils.toPakistaniNumber(toNumber) + "-" + amount)
                    .trim()
            val finalString = AppUtils.md5Hex(combinedStr)

            // The API receives the unconverted msisdn and toNumber; only the digest uses the
            // converted forms.
            PelviNoApi.getPelviNoApi(
                context,
                msisdn,
                toNumber,
                amount,
                finalString,
                type,
                network,
                object : PelviNoApi.OnPelviNoListener {
                    override fun onPelviNoSuccess(result: PelviNoResponse) {
                        // Results are posted on Main so UI collectors get them on that thread.
                        viewModelScope.launch(Dispatchers.Main) {
                            postPelviNo(result, amount)
                        }
                    }

                    override fun onPelviNoFailure(errorBody: String?) {
                        // The two branches exclude each other. A null body yields Error(""), while
                        // a non-null body yields Error(body) plus an analytics log on IO.
                        if (errorBody == null) {
                            viewModelScope.launch(Dispatchers.Main) {
                                emitStringEvent("")
                            }
                        }
                        errorBody?.let {
                            viewModelScope.launch(Dispatchers.Main) {
                                emitStringEvent(it)
                            }
                            viewModelScope.launch(Dispatchers.IO) {
                                processBalanceRequest(amount, errorBody)
                            }
                        }
                    }
                })
        } else {
            val message = context.getString(R.string.error_msg_network)
            eventFlow.emit(DataState.Error(message))
        }
    }

    // publishes a successful balance share result for the ui
    private suspend fun postPelviNo(result: PelviNoResponse, amount: String) {
        // Success is published before tracking, so an analytics failure cannot delay the UI
        // result.
        eventFlow.emit(DataState.Success(result))
        trackPelviNoEvent(amount)
    }

    // used to update the string based error state for ui
    private suspend fun emitStringEvent(errorMsg: String) {
        eventFlow.emit(DataState.Error(errorMsg))
    }

    // used to log the api error case
    private fun processBalanceRequest(amount: String, errorBody: String) {
        logAnalyticsEvent(amount, errorBody)
    }

    /**
     * Checks only that both fields are non-empty. minLimit and maxLimit are not applied here.
     */
    fun validatePelviNoInput(amount: String, phoneNumber: String) {
        val isValid = amount.isNotEmpty() && phoneNumber.isNotEmpty()
        formValid.value = isValid
    }

    /**
     * Missing item fields become empty strings. The recipient is whatever numberFlow holds at call
     * time.
     */
    suspend fun shareBalanceWithNumber(context: Context, amount: String, item: DataItem) {
        val msisdn = item.msisdn ?: ""
        val network = item.network ?: ""
        val type = item.type ?: ""
        sendPelviNo(context, msisdn, numberFlow.value, amount, type, network)
    }

    /**
     * When offline, the API is never called and messages goes straight to Error.
     */
    fun refreshBalance(context: Context, msisdn: String?, token: String?, mType: String?) {
        if (AppUtils.isNetworkAvailable(context)) {
            viewModelScope.launch(Dispatchers.IO) {
                messageFlow.emit(DataState.Loading)
                GetBalance.getBalanceApi(context, msisdn, token, mType, BalanceListener(this@PelviNoViewModel))
            }
        } else {
            viewModelScope.launch {
                messageFlow.emit(DataState.Error(context.getString(R.string.error_msg_network)))
            }
        }
    }

    fun setOtpUiData(otpUiData: OtpUiData) {
        this.otpUiData.value = otpUiData
    }

    /**
     * An empty or null stored balance leaves the previous value, which starts as "0".
     */
    fun updateBalanceAmount() {
        val prepaidBalance = DataManager.instance.getUserBalance()?.getPrepaidBalance()
        if (AppUtils.isNotEmptyString(prepaidBalance?.balance)) {
            balanceAmount.value = DataManager.instance.getUserBalance()?.getPrepaidBalance()?.balance ?: "0"
        }
    }

    /**
     * Only delegates to the base class.
     */
    override fun onCleared() {
        super.onCleared()
    }
}
