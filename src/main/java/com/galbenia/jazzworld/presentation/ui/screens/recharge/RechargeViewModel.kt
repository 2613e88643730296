/*
 * Drives a mobile recharge screen. It validates the number and amount being entered, and starts
 * the remote calls for scratch cards, quick amounts, the network-status check, card tokenizing and
 * deleting, and OTP generation, each inside viewModelScope. None of these methods returns a
 * result. Each passes a callback object that holds this view model, and the internal flows and
 * helpers here are reachable from the rest of the module. checkNetworkStatus sends whatever number
 * onNumberChanged last accepted, so number entry has to come first.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge

import app.analytics.Analytics
import app.analytics.AnalyticsKeys
import app.analytics.AnalyticsTracker
import analytics.DeviceValues
import analytics.PageInfo
import analytics.PaymentValues
import analytics.RechargeStatus
import analytics.RouteKeys
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.appmodels.checknetwork.CheckNetworkResponse
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizationResponse
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.data.appmodels.quickamount.response.QuickAmountResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.data.network.genericapis.recharge.cardshistory.RechargeCardHistoryRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.deletecards.DeleteSavedCardTokenizeRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.number_network_status.CheckNetworkStatusRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.quick_amount.QuickAmountRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.savedcards.SavedCardTokenizeRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.scratch_card.ScratchCardRemoteDataSource
import com.galbenia.jazzworld.presentation.ui.main.BaseViewModel
import dialogs.DialogState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import rechargedata.BundleEntry
import rechargedata.QuickAmountRequest
import rechargedata.RechargeAnalytics
import rechargedata.RechargeType
import session.SessionStore
import events.ByobUiEvent
import uievents.WelcomeEvent
import app.util.AppLogger
import utils.PreferenceStore
import utils.StringUtils

/**
 * The six data sources are the only network entry points in this class. Because every call is
 * launched in viewModelScope, it is cancelled when the view model is cleared.
 */
open class RechargeViewModel(
    internal val quickAmountRemoteDataSource: QuickAmountRemoteDataSource,
    internal val checkNetworkStatusRemoteDataSource: CheckNetworkStatusRemoteDataSource,
    internal val scratchCardRemoteDataSource: ScratchCardRemoteDataSource,
    internal val savedCardTokenizeRemoteDataSource: SavedCardTokenizeRemoteDataSource,
    internal val deleteSavedCardTokenizeRemoteDataSource: DeleteSavedCardTokenizeRemoteDataSource,
    private var rechargeCardHistoryRemoteDataSource: RechargeCardHistoryRemoteDataSource
) : BaseViewModel() {
    /**
     * The event flows use default MutableSharedFlow settings, with no replay and no buffer. An
     * emit with no subscriber is dropped, and with subscribers it suspends until each one has
     * received it.
     */
    internal val _byobUiEvent = MutableSharedFlow<ByobUiEvent>()
    val byobUiEvent: SharedFlow<ByobUiEvent> = _byobUiEvent

    internal val _quickAmountUiEvent = MutableSharedFlow<ByobUiEvent>()
    val quickAmountUiEvent: SharedFlow<ByobUiEvent> = _quickAmountUiEvent

    internal val _NetworkStateUiEvent = MutableSharedFlow<ByobUiEvent>()
    val networkStateUiEvent: SharedFlow<ByobUiEvent> = _NetworkStateUiEvent

    /**
     * As a StateFlow it keeps its last value for late collectors. It starts at Loading, and
     * deleteSavedCard sets it back to Cleared.
     */
    internal val _byobUiState = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Loading)
    val byobUiState: StateFlow<ByobUiEvent> = _byobUiState

    /**
     * The public view is typed nullable, but the backing flow starts with a non-null DialogState
     * and only receives values from showTryAgainPopup.
     */
    internal val _actionState = MutableStateFlow(DialogState())
    val actionState: StateFlow<DialogState?> = _actionState

    //  Store latest API limits
    internal val _limits = MutableStateFlow(Pair(30, 1000))
    /**
     * This flow starts at (30, 1000) and nothing in this class writes to it. isAmountValid checks
     * against minAmount and maxAmount instead, and their default upper bound is 50000.
     */
    val limits: StateFlow<Pair<Int, Int>> = _limits.asStateFlow()

    // Store min/max values
    var minAmount: Int = 30
    var maxAmount: Int = 50000

    //Mutable State for Recharge number
    val _rechargeNumber = MutableStateFlow("")
    /**
     * Validity starts true so that an empty field shows no error. Completeness is true only while
     * the accepted number's length equals StringUtils.getNumberLength().
     */
    val _numberValid = MutableStateFlow(true)
    val _numberComplete = MutableStateFlow(false)
    /**
     * The scratch card number is held as Compose state rather than a flow, and
     * setScratchCardNumber is the method that writes it.
     */
    val _scratchCardNumber: MutableState<String> = mutableStateOf("")

    //Quick Amount Bundle
    private val _quickAmountBundle = MutableStateFlow(BundleEntry())
    val quickAmountBundle: StateFlow<BundleEntry> = _quickAmountBundle

    // OTP loading events
    internal val _otpUiEvent = MutableSharedFlow<WelcomeEvent>()
    val otpUiEvent: SharedFlow<WelcomeEvent> = _otpUiEvent

    val _tokenizationResponse = MutableStateFlow(TokenizationResponse())


    /**
     * Only quickAmountUiEvent is reset to Cleared here, not byobUiEvent. The analytics start event
     * is logged before the request, so it is recorded even if the call fails.
     */
    fun loadScratchCardNumber(scratchCardNumber: String, mobileNumber: String) {
        viewModelScope.launch(Dispatchers.IO) {
            RechargeAnalytics.logRechargeStarted()
            _quickAmountUiEvent.emit(ByobUiEvent.Cleared)
            //Calling api method for the scratch card api
            scratchCardRemoteDataSource.loadScratchCard(
                scratchCardNumber,
                mobileNumber,
                ScratchCardCallback(this@RechargeViewModel)
            )
        }
    }

    /**
     * StateFlow compares values with equals, so emitting a DialogState equal to the current one
     * does not notify collectors again.
     */
    fun showTryAgainPopup(tryAgainPopupData: DialogState) {
        viewModelScope.launch {
            _actionState.emit(
                tryAgainPopupData
            )
        }
    }

    /**
     * The empty-input branch does not return, so the isValidNumber check below still runs and can
     * overwrite those values. On invalid input _rechargeNumber keeps the last valid number. For
     * example, if getNumberLength() returned 11, a valid 10-character input would give complete
     * false and a valid 11-character input would give true.
     */
    fun onNumberChanged(number: CharSequence) {
        if (number.isEmpty()) {
            _rechargeNumber.value = ""
            _numberValid.value = true
            _numberComplete.value = false
        }
        if (StringUtils.isValidNumber(number)) {
            _numberValid.value = true
            _rechargeNumber.value = number.toString()
            _numberComplete.value = StringUtils.getNumberLength() == number.length
        } else {
            _numberValid.value = false
            _numberComplete.value = false
        }
    }

    // Only the card option uses its own use case; every other option goes through JazzCash
    fun onPayViaSelected(payVia: String, rechargeUiData: QuickAmountRequest) {
        val useCase: String = when (payVia) {
            "JazzCash" -> "jazzcash"
            "EasyPaisa" -> "jazzcash"
            "Debit Credit card" -> "creditcard"
            else -> "jazzcash"

        }
        // Labels are matched exactly and case-sensitively. For example, "Debit Credit card"
        // becomes "creditcard", while "debit credit card" falls through to "jazzcash".
        fetchByobQuickAmounts(useCase, rechargeUiData)
    }

    /**
     * Both bounds are inclusive. toInt throws on non-digit or overflowing text, and the catch
     * turns that into false. With the defaults, "30" and "50000" pass, while "29", "12.5" and
     * "abc" fail.
     */
    fun isAmountValid(inputAmount: String): Boolean {
        return try {
            inputAmount.isNotEmpty() &&
                    inputAmount.toInt() >= minAmount &&
                    inputAmount.toInt() <= maxAmount
        } catch (e: Exception) {
            false
        }
    }

    /**
     * byobUiEvent is cleared before the request is made. The callback receives rechargeUiData,
     * which lets it act on the original request.
     */
    fun fetchByobQuickAmounts(useCase: String, rechargeUiData: QuickAmountRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            _byobUiEvent.emit(ByobUiEvent.Cleared)
            //Calling api method for the quick amounts
            quickAmountRemoteDataSource.getByobQuickAmountApi(
                useCase,
                QuickAmountCallback(this@RechargeViewModel, rechargeUiData)
            )
        }
    }

    /**
     * _rechargeNumber is read only after the Cleared emit, which may suspend until collectors
     * receive it. A number accepted during that wait is the one that gets sent.
     */
    fun checkNetworkStatus(context: Context, rechargeType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _NetworkStateUiEvent.emit(ByobUiEvent.Cleared)
            checkNetworkStatusRemoteDataSource.requestNetworkStatus(
                _rechargeNumber.value,
                CheckNetworkCallback(this@RechargeViewModel, rechargeType, context)
            )
        }
    }

    // Logs analytics and saves the number after a successful card payment
    suspend fun handleCardPaymentResult(
        resCode: String,
        context: Context,
        rechargeUiData: QuickAmountRequest,
        msg: String?
    ) {
        // Only the exact code "200" does anything. Every other code returns silently, without
        // logging analytics or saving the number.
        if (StringUtils.hasText(resCode) &&
            resCode == "200"
        ) {
            if (StringUtils.hasText(rechargeUiData.amount)) {
                AnalyticsTracker.logAmount(true, rechargeUiData?.amount?.toDouble()!!)
            }
            SessionStore.saveToken(context, SessionStore.getToken())
            AnalyticsTracker.logPayment(
                "Credit_Card",
                "0",
                rechargeUiData.amount,
                null
            )
            // The failure-reason slot carries the server message on success, or "Success" when
            // that message is empty.
            sendRechargeAnalytics(
                "True",
                if (!StringUtils.hasText(msg)) "Success" else msg,
                rechargeUiData
            )
            // The number is saved to preferences only when it has text, so a blank number never
            // overwrites a stored one.
            if (StringUtils.hasText(rechargeUiData?.msisdn)) {
                PreferenceStore.saveNumber(context, rechargeUiData?.msisdn!!)
            }
            logRechargeSize(rechargeUiData.id.toString())
        }
    }

    /**
     * Any exception from the analytics call is caught and logged, so an analytics failure cannot
     * interrupt handleCardPaymentResult. A null exception message is logged as an empty string.
     */
    private fun logRechargeSize(size: String) {
        try {
            Analytics.logEvent(PageInfo.name(), PageInfo.type(), size)
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }
    }

    /**
     * Unlike the other requests, this one emits no reset event before it starts.
     */
    fun tokenizeCreditCard() {
        viewModelScope.launch(Dispatchers.IO) {
            //Calling api method for the save card api
            savedCardTokenizeRemoteDataSource.requestCreditCardTokenize(SavedCardTokenizeCallback(this@RechargeViewModel))
        }
    }

    fun deleteSavedCard(savedCard: TokenizedCardItem) {
        viewModelScope.launch(Dispatchers.IO) {
            // Because this is a StateFlow, Cleared stays as the current value until the delete
            // callback or another writer replaces it.
            _byobUiState.emit(ByobUiEvent.Cleared)
            //Calling api method for deleting the saved card
            deleteSavedCardTokenizeRemoteDataSource.requestDeleteCreditCardTokenize(
                savedCard,
                DeleteCardCallback(this@RechargeViewModel)
            )
        }
    }

    /**
     * This is launched without Dispatchers.IO, so it runs on viewModelScope's default main
     * dispatcher. Loading is emitted before the number is normalized and the request is made.
     * facebookID defaults to an empty string.
     */
    fun generateOtp(context: Context, msisdn: String, useCase: String, facebookID: String = "") {

        viewModelScope.launch {
            _otpUiEvent.emit(WelcomeEvent.Loading)
            val otpMsisdn = StringUtils.normalizeNumber(msisdn)
            GenerateOTPApi.requestGenerateOTP(
                context,
                otpMsisdn,
                useCase,
                facebookID,
                RouteKeys.getOtpRoute(),
                null,
                GenerateOtpCallback(this@RechargeViewModel, useCase)
            )
        }

    }

    fun setScratchCardNumber(scratchCardNumber: String) {
        _scratchCardNumber.value = scratchCardNumber
    }

    internal fun showVerifyNumberResult(
        useCaseType: String,
        response: VerifyNumberResponse
    ) {
        // The handler object itself is the coroutine body, so it must be a suspend
        // CoroutineScope.() -> Unit. It runs on viewModelScope's default dispatcher.
        viewModelScope.launch(block = VerifyNumberResultHandler(response, useCaseType, this@RechargeViewModel))
    }

    // Publishes the quick amounts for the given recharge type
    internal fun updateQuickAmounts(
        result: QuickAmountResponse,
        rechargeType: String,
        minValue: Int,
        maxValue: Int
    ) {
        // This comparison is case-sensitive, but getLimits ignores case. A type string that
        // differs only in case therefore picks the postpaid list here and the prepaid limits
        // there.
        val amounts: List<String>? =
            if (rechargeType == RechargeType.Prepaid.toString()) result.data?.quickAmounts else result.data?.quickAmountspostpaid

        // A null list leaves the previously published bundle unchanged, together with its old
        // minimum and maximum.
        amounts?.let {
            _quickAmountBundle.value = BundleEntry(it, minValue, maxValue)
        }
    }

    /**
     * _numberValid is left as it was, so a validation error shown before clearing can remain.
     */
    fun clearRechargeNumber() {
        _rechargeNumber.value = ""
        _numberComplete.value = false
    }

    /**
     * Each bound is converted with StringUtils.toIntOrZero. The pair is only returned; this method
     * does not write it to _limits, minAmount or maxAmount.
     */
    fun getLimits(result: QuickAmountResponse, rechargeType: String) =
        if (rechargeType.equals(RechargeType.Prepaid.toString(), true)) {
            Pair(
                StringUtils.toIntOrZero(result.data?.minLimitPrepaid),
                StringUtils.toIntOrZero(result.data?.maxLimitPrepaid)
            )
        } else {
            Pair(
                StringUtils.toIntOrZero(result.data?.minLimitPostpaid),
                StringUtils.toIntOrZero(result.data?.maxLimitPostpaid)
            )
        }

    /**
     * This returns true only when the operator is non-blank and is Jazz or Warid, ignoring case,
     * and the type is non-blank and matches rechargeType, ignoring case. For example, operator
     * "jazz" with type "Postpaid" and rechargeType "postpaid" gives true. Any other operator, or
     * any blank field, falls through to false.
     */
    internal fun matchesCheckNetwork(
        result: CheckNetworkResponse,
        rechargeType: String
    ): Boolean {

        if (StringUtils.hasText(result.data?.operator)) {
            if (result.data?.operator.equals("Jazz", true) ||
                result.data?.operator.equals("Warid", true)
            ) {
                if (StringUtils.hasText(result.data?.type)) {
                    if (rechargeType.equals(result.data?.type, true)) {
                        return true
                    }
                }
            } else {
                return false
            }
        }
        return false
    }

    private fun sendRechargeAnalytics(
        status: String, failureReason: String?, rechargeUiData: QuickAmountRequest
    ) {
        val value = HashMap<String, Any?>()
        value[AnalyticsKeys.keyPaymentType()] = PaymentValues.card()
        value[AnalyticsKeys.keyAmount()] = rechargeUiData.amount
        val loginStatusResponse = DataManager.getInstance().getUserData()
        // The customer is tagged as own only when StringUtils.isSameNumber treats the recharged
        // number as the logged-in user's msisdn. A missing user record is passed in as null.
        if (StringUtils.isSameNumber(rechargeUiData.msisdn, loginStatusResponse?.msisdn)) {
            value[AnalyticsKeys.keyCustomer()] = AnalyticsKeys.valueOwn()
        } else {
            value[AnalyticsKeys.keyCustomer()] = AnalyticsKeys.valueOther()
        }
        value[AnalyticsKeys.keyStatus()] = status
        value[AnalyticsKeys.keyNumber()] =
            StringUtils.formatNumber(rechargeUiData.msisdn)
        value[AnalyticsKeys.keyFailure()] = failureReason
        value[DeviceValues.keyChannel()] =
            DeviceValues.valueChannel()
        value[DeviceValues.keySource()] =
            DeviceValues.valueChannel()
        value[AnalyticsKeys.keyMethod()] = rechargeUiData.method
        // The recharge status is logged only when the number has text. The literal "True" maps to
        // success, and any other status string maps to failure.
        if (StringUtils.hasText(rechargeUiData.msisdn)) {
            if (status == "True")
                AnalyticsTracker.logRechargeStatus(RechargeStatus.success())
            else
                AnalyticsTracker.logRechargeStatus(RechargeStatus.failure())
        }

    }
}
