/*
 * Holds the state and actions behind the recharge flow: validating a phone number and amount,
 * checking a number's network, loading quick amounts and scratch cards, tokenizing and deleting
 * saved cards, and requesting an OTP. Each request method marks its flow as loading and then
 * launches a coroutine. That coroutine calls a remote data source with a listener object built
 * around this view model, so results come back through those listeners rather than as return
 * values. UI state is exposed as read-only StateFlow or SharedFlow views over mutable backing
 * flows. RechargeUiData and RechargeDialogData are replaced whole through setRechargeUiData and
 * showDialog, and several entry points build the UI data for one payment path and open the
 * matching dialog.
 */
package app.recharge

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsTracker
import app.analytics.CardEventTypes
import app.analytics.EventKeys
import app.analytics.RechargeMethodEvents
import app.analytics.ScreenNames2
import app.analytics.SupportChatAnalyticsKeys
import app.balance.model.TryAgainPopupData
import app.checkin.dialogs.PaymentChannel
import app.dailyreward.events.DataState
import app.dailyreward.events.VerifyNumberState
import recharge.RechargeDialogData
import app.ratings.DialogHelper
import app.popup.PopUpOpenCloseAndDataModel
import app.ui.common.logWithTag as printDebug
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.RootValues
import app.util.calculateAmountValue
import app.util.ceilToString
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.checknetwork.CheckNetworkResponse
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizationResponse
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DranoTecStateResponse
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.network.genericapis.quickamount.response.QuickAmountResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.data.network.genericapis.recharge.cardshistory.RechargeCardHistoryRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.deletecards.DeleteSavedCardTokenizeRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.number_network_status.CheckNetworkStatusRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.quick_amount.QuickAmountRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.savedcards.SavedCardTokenizeRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.scratch_card.ScratchCardRemoteDataSource
import com.galbenia.jazzworld.presentation.ui.main.MainViewModel2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.math.ceil

/**
 * The data sources and backing flows marked internal are visible to the whole module. The
 * listeners built in this class receive this view model as a constructor argument, and context
 * supplies the string resources used when presetting UI data.
 */
open class RechargeViewModel(
    internal val quickAmountRemoteDataSource: QuickAmountRemoteDataSource,
    internal val checkNetworkStatusRemoteDataSource: CheckNetworkStatusRemoteDataSource,
    internal val scratchCardRemoteDataSource: ScratchCardRemoteDataSource,
    internal val savedCardTokenizeRemoteDataSource: SavedCardTokenizeRemoteDataSource,
    internal val deleteSavedCardTokenizeRemoteDataSource: DeleteSavedCardTokenizeRemoteDataSource,
    private var rechargeCardHistoryRemoteDataSource: RechargeCardHistoryRemoteDataSource,
    private val context: Context,
) : MainViewModel2() {

    /* ---------- BYOB loading ---------- */
    internal val _byobLoadingFlow =
        MutableSharedFlow<DataState>()
    /**
     * Flows created with MutableSharedFlow() have no replay and no buffer. An emit with no active
     * collector is dropped, so a collector that subscribes later never sees earlier Loading or
     * result states.
     */
    val byobLoadingFlow: SharedFlow<DataState> = _byobLoadingFlow

    /* ---------- Scratch card ---------- */
    internal val _scratchCardFlow =
        MutableSharedFlow<DataState>()
    val scratchCardFlow: SharedFlow<DataState> = _scratchCardFlow

    /* ---------- Network status ---------- */
    internal val _networkStatusFlow =
        MutableSharedFlow<DataState>()
    val networkStatusFlow: SharedFlow<DataState> = _networkStatusFlow

    /* ---------- Payment ---------- */
    internal val _paymentTypeFlow =
        MutableStateFlow<DataState>(DataState.Idle)
    /**
     * Starts at Idle and keeps the latest value; setting a value equal to the current one does not
     * notify collectors again. deleteSavedCard writes Loading here.
     */
    val paymentTypeFlow: StateFlow<DataState> = _paymentTypeFlow

    /* ---------- UI popup ---------- */
    internal val _tryAgainDataPopupFlow =
        MutableStateFlow(TryAgainPopupData())
    /**
     * The same conflation applies here: calling showTryAgainPopup with data equal to the current
     * value produces no new emission.
     */
    val tryAgainPopupFlow: StateFlow<TryAgainPopupData> = _tryAgainDataPopupFlow

    /* ---------- Amount range ---------- */
    internal val _amountLimits =
        MutableStateFlow(Pair(30, 1000))
    /**
     * Exposed (min, max) pair starting at 30 to 1000. It is separate from minAmount and maxAmount
     * below, which are the bounds isAmountInRange actually checks.
     */
    val amountLimits: StateFlow<Pair<Int, Int>> = _amountLimits.asStateFlow()


    /**
     * Inclusive bounds read by isAmountInRange; they are vars, so callers can replace them.
     */
    var minAmount: Int = 30
    var maxAmount: Int = 50000

    /* ---------- Inputs ---------- */
    val numericInput = MutableStateFlow("")
    /**
     * isValidNumber starts true, so an untouched field shows no error, while isValidAmount stays
     * false until a full-length accepted number is entered.
     */
    val isValidNumber = MutableStateFlow(true)
    val isValidAmount = MutableStateFlow(false)

    /**
     * This is Compose state rather than a flow, so composables reading it recompose when
     * setScratchCardNumber writes it.
     */
    val scratchCardInput: MutableState<String> = mutableStateOf("")


    /* ---------- Quick amount ---------- */
    private val _quickAmountsState = MutableStateFlow(QuickAmountData())

    /**
     * Holds the quick amounts together with the min and max passed to updateQuickAmounts.
     */
    val quickAmountsState: StateFlow<QuickAmountData> = _quickAmountsState

    /* ---------- OTP ---------- */
    internal val _verifyNumberFlow =
        MutableSharedFlow<VerifyNumberState>()
    /**
     * OTP progress; requestOtpGeneration emits Loading here before calling the API.
     */
    val otpFlow: SharedFlow<VerifyNumberState> = _verifyNumberFlow

    /**
     * Declared nullable, but it starts with an empty TokenizationResponse rather than null.
     */
    val cardsListPostVerifyFlow = MutableStateFlow<TokenizationResponse?>(TokenizationResponse())


    private val _rechargeUiData =
        MutableStateFlow(RechargeUiData())
    val rechargeUiDataStateFlow: StateFlow<RechargeUiData> =
        _rechargeUiData.asStateFlow()

    private val _dialogState =
        MutableStateFlow(RechargeDialogData())

    /**
     * A single dialog descriptor. Each showDialog call replaces it whole, so any flag not set in
     * the new object takes whatever RechargeDialogData defaults to.
     */
    val dialogDataFlow: StateFlow<RechargeDialogData> =
        _dialogState.asStateFlow()

    /* ---------- Clear input ---------- */
    fun clearScratchCardInput() {
        // Resets the number field and amount validity to the same values onNumberInputChanged uses
        // for empty input; scratchCardInput is left as it is.
        numericInput.value = ""
        isValidAmount.value = false
    }

    /* ---------- Amount validation ---------- */
    fun isAmountInRange(inputAmount: String): Boolean {
        // Any text that toInt() rejects (letters, decimals, values beyond Int range) throws and
        // yields false. With the defaults 30..50000: "25" gives false, "500" gives true, "50000"
        // gives true because the range is inclusive, and "12.5" gives false.
        return try {
            inputAmount.isNotEmpty() &&
                    inputAmount.toInt() in minAmount..maxAmount
        } catch (e: Exception) {
            false
        }
    }

    /* ---------- Internal logic ---------- */
    internal fun isEligibleOperator(
        dataResponse: CheckNetworkResponse,
        activeTab: String
    ): Boolean {
        // Eligible only when the response's operator equals one of the two names checked, in any
        // letter case, and its non-empty type equals activeTab ignoring case. For example, a
        // matching operator in upper case with type "prepaid" and activeTab "Prepaid" gives true,
        // while the same response with activeTab "Postpaid" gives false.
        return if (
            AppUtils.isNotEmptyString(dataResponse.data?.operator) &&
            (dataResponse.data?.operator.equals("Jazz", ignoreCase = true) ||
                    dataResponse.data?.operator.equals("Warid", ignoreCase = true))
        ) {
            AppUtils.isNotEmptyString(dataResponse.data?.type) &&
                    activeTab.equals(dataResponse.data?.type, ignoreCase = true)
        } else false
    }

    internal fun updateQuickAmounts(
        dataResponse: QuickAmountResponse,
        activeTab: String,
        min: Int,
        max: Int
    ) {
        // The tab comparison here is exact and case-sensitive against
        // RechargeType.Prepaid.toString(), unlike getMinMaxLimits; any other tab value reads the
        // postpaid list.
        val quickAmounts =
            if (activeTab == RechargeType.Prepaid.toString())
                dataResponse.data?.quickAmounts
            else
                dataResponse.data?.quickAmountspostpaid

        // A null list leaves the previous state, including its min and max, unchanged.
        if (quickAmounts != null) {
            _quickAmountsState.value = QuickAmountData(quickAmounts, min, max)
        }
    }

    fun getMinMaxLimits(
        result: QuickAmountResponse,
        rechargeType: String
    ): Pair<Int, Int> {
        // A case-insensitive match selects the prepaid limits, and every other rechargeType gets
        // the postpaid pair. Both ends go through AppUtils.parseIntSafe.
        return if (rechargeType.equals(RechargeType.Prepaid.toString(), ignoreCase = true)) {
            Pair(
                AppUtils.parseIntSafe(result.data?.minLimitPrepaid),
                AppUtils.parseIntSafe(result.data?.maxLimitPrepaid)
            )
        } else {
            Pair(
                AppUtils.parseIntSafe(result.data?.minLimitPostpaid),
                AppUtils.parseIntSafe(result.data?.maxLimitPostpaid)
            )
        }
    }

    private fun logSupportChat(event: String) {
        // Exceptions from the analytics call are caught and logged, so they do not propagate into
        // onCreditCardPaymentSuccess.
        try {
            AnalyticsLogger.logSupportChatEvent(
                SupportChatAnalyticsKeys.category(),
                SupportChatAnalyticsKeys.action(),
                event
            )
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }
    }

    private fun sendRechargeAnalytics(
        status: String,
        errorReason: String,
        rechargeUiData: RechargeUiData
    ) {
        // Builds the event map: payment method, amount, and self or other number (decided by
        // comparing the last ten digits with the logged-in user's msisdn). It also holds the
        // status, an MD5 hex of the number, the reason, not-applicable source and medium, and the
        // quick-amount flag.
        val eventData = hashMapOf<String, Any?>().apply {
            put(EventKeys.paymentMethod(), RechargeMethodEvents.getCreditCardValue())
            put(EventKeys.amount(), rechargeUiData.rechargeAmount)
            put(
                EventKeys.numberType(),
                if (AppUtils.isSameLastTenDigits(
                        rechargeUiData.mobileNumber,
                        DataManager.instance.getUserData()?.msisdn
                    )
                ) EventKeys.selfNumber() else EventKeys.otherNumber()
            )
            put(EventKeys.status(), status)
            put(EventKeys.hashedNumber(), AppUtils.md5Hex(rechargeUiData.mobileNumber))
            put(EventKeys.reason(), errorReason)
            put(AnalyticsEvent.source(), AnalyticsEvent.notApplicable())
            put(AnalyticsEvent.medium(), AnalyticsEvent.notApplicable())
            put(EventKeys.quickAmountSelected(), rechargeUiData.isQuickAmountSelectedForEvent)
        }

        // Without a mobile number, no tracking event is sent.
        if (!AppUtils.isNotEmptyString(rechargeUiData.mobileNumber)) return

        // An exact match on "True", which onCreditCardPaymentSuccess passes, selects the success
        // event; any other status string records a failure.
        if (status == "True") {
            AnalyticsTracker.trackTikTokEvent(CardEventTypes.paymentSuccess())
        } else {
            AnalyticsTracker.trackTikTokEvent(CardEventTypes.paymentFailure())

        }
    }

    internal fun launchVerifyNumber(
        activeTab: String,
        response: VerifyNumberResponse
    ) {
        // Uses VerifyNumberLambda as the coroutine body, with activeTab passed as its number
        // argument. It runs on viewModelScope's default dispatcher and is cancelled with the view
        // model.
        viewModelScope.launch(
            block = VerifyNumberLambda(
                response = response, number = activeTab, viewModel = this@RechargeViewModel
            )
        )
    }

    fun setRechargeUiData(rechargeUiData: RechargeUiData) {
        // Replaces the whole UI data; the StateFlow skips the emission if the new object equals
        // the current one.
        _rechargeUiData.value = rechargeUiData
    }

    fun fetchByobQuickAmount(
        useCase: String,
        rechargeUiData: RechargeUiData
    ) {
        // Loading is emitted before the call. The result arrives through QuickAmountListener,
        // which receives both this view model and the rechargeUiData passed in.
        viewModelScope.launch(Dispatchers.IO) {
            _byobLoadingFlow.emit(DataState.Loading)
            quickAmountRemoteDataSource.getByobQuickAmountApi(
                useCase,
                QuickAmountListener(
                    viewModel = this@RechargeViewModel,
                    uiData = rechargeUiData
                )
            )
        }
    }

    fun deleteSavedCard(savedCard: TokenizedCardItem) {
        viewModelScope.launch(Dispatchers.IO) {
            // Deletion reports Loading on paymentTypeFlow rather than on a dedicated flow;
            // StateFlow.value may be set from the IO dispatcher because StateFlow is thread-safe.
            _paymentTypeFlow.value = DataState.Loading
            deleteSavedCardTokenizeRemoteDataSource.requestDeleteCreditCardTokenize(
                savedCard,
                DeleteCardListener(this@RechargeViewModel)
            )
        }
    }

    /* ---------- Scratch card ---------- */

    fun setScratchCardNumber(scratchCardNumber: String) {
        scratchCardInput.value = scratchCardNumber
    }

    fun requestScratchCardLoad(
        scratchCardNumber: String,
        mobileNumber: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The card screen view is tracked on every request, before Loading is emitted.
            logCardScreenView()
            _scratchCardFlow.emit(DataState.Loading)
            scratchCardRemoteDataSource.loadScratchCard(
                scratchCardNumber,
                mobileNumber,
                ScratchCardListener(this@RechargeViewModel)
            )
        }
    }

    fun showTryAgainPopup(tryAgainPopupData: TryAgainPopupData) {
        // Assigned inside viewModelScope, so nothing is set once the scope has been cancelled.
        viewModelScope.launch(block = {


            _tryAgainDataPopupFlow.value = tryAgainPopupData
        })
    }

    fun onPackageItemOrSubscribeClicked(popUpData: PopUpOpenCloseAndDataModel?) {
        // Both paths preset the same operator fields and open a dialog. When isNonJazzLogin() is
        // true, the offer price is converted with the stored exchange rate and no mobile number is
        // set. Otherwise the user's own msisdn is used and the amount includes the returned value.
        if (DataManager.instance.isNonJazzLogin()) {

            // A missing or unparsable rate becomes 0.0, so a parsable price then converts to 0.0
            // rather than failing.
            val usdValue =
                RootValues.getInstance().exchangeRate?.value?.toDoubleOrNull() ?: 0.0

            val priceValue = popUpData?.offerObject?.price?.toDoubleOrNull()

            // Example: price "2" and rate "280.5" give 561.0, which ceilToString formats. An
            // unparsable price leaves priceInPkr null, and rechargeAmount then becomes an empty
            // string.
            val priceInPkr = priceValue?.times(usdValue)?.let {
                it.ceilToString()
            }


            AppLogger.logDebug(
                "onPackageItemOrSubscribeClicked",
                "offerObject ${popUpData?.offerObject?.toString()}"
            )



            // This path shows the dialog before setting the UI data, whereas
            // onDailyRewardPaymentSelected sets the data first.
            showDialog(
                RechargeDialogData(rechargeDialog = false, nonJazzPaymentDialog = true)
            )
            setRechargeUiData(
                RechargeUiData(
                    rechargeType = DataManager.instance.getUserData()?.type ?: "",
                    companyName = context.getString(R.string.jazz_title),
                    selectedOperator = "jazz",
                    companyIcon = R.drawable.jazz,
                    mobileNumber = "",
                    rechargeAmount = priceInPkr ?: "",
                    isQuickAmountSelectedForEvent = "Yes",
                    offerObject = popUpData?.offerObject,
                    sourceScreen = popUpData?.sourceScreen
                )

            )
        }
        else {
            showDialog(
                RechargeDialogData(payViaDialog = true)
            )
            val amountNumber = popUpData?.offerObject?.price
            val returnAmount =
                popUpData?.returnAmountResponse?.total_Dedicated_Accounts_InclTax_Value?.toDoubleOrNull()
            // The inner ceil rounds the returned value up before adding, and the outer ceil rounds
            // the sum. Example: calculateAmountValue giving 100.0 with a returned value of "12.3"
            // yields ceil(100.0 + 13.0) = 113.0. A missing or unparsable returned value counts as
            // 0.0.
            val returnAmountConverted = ceil(calculateAmountValue(amountNumber) + ceil(returnAmount ?: 0.0))
            setRechargeUiData(
                RechargeUiData(
                    rechargeType = DataManager.instance.getUserData()?.type ?: "",
                    companyName = context.getString(R.string.jazz_title),
                    selectedOperator = "jazz",
                    companyIcon = R.drawable.jazz,
                    mobileNumber = DataManager.instance.getUserData()?.msisdn ?: "",
                    rechargeAmount = returnAmountConverted.ceilToString(),
                    isQuickAmountSelectedForEvent = "Yes",
                    isFromZalsaVel = popUpData?.isFromZalsaVel==true,
                    offerObject = popUpData?.offerObject,
                    returnAmount = popUpData?.returnAmountResponse,
                    sourceScreen = popUpData?.sourceScreen
                )

            )

            printDebug(_rechargeUiData.value.returnAmount.toString(), "azzz.returnamount")

        }

    }

    fun onNumberInputChanged(number: CharSequence) {

        // Empty input counts as a valid but incomplete number: no error is shown and the amount
        // stays disabled. Execution still continues into the check below.
        if(number.isEmpty()) {
            numericInput.value = ""

            // input empty but valid
            isValidNumber.value = true

            // amount not valid without number
            isValidAmount.value = false
        }
        // A number accepted by AppUtils.isValidPakistaniNumber is stored, but the amount becomes
        // valid only when its length equals AppUtils.getMsisdnLength(), so an accepted shorter
        // prefix keeps it disabled. Rejected input clears both flags and leaves numericInput at
        // its previous value.
        if (AppUtils.isValidPakistaniNumber(number)) {
            isValidNumber.value = true

            numericInput.value = number.toString()

            isValidAmount.value = AppUtils.getMsisdnLength() == number.length

        } else {
            isValidNumber.value = false
            isValidAmount.value = false
        }
    }

    fun onDailyRewardPaymentSelected(
        dailyRewardObject: DranoTecStateResponse?,
        paymentChannel: PaymentChannel?
    ) {

        // The wallet and card channels build the same UI data except for payVia and companyIcon,
        // which the card path leaves unset. The amount is the restore fee's amount converted with
        // toString(). Any other channel, including null, sets nothing and opens no dialog.
        if (paymentChannel == PaymentChannel.MOBILE_WALLET) {
            setRechargeUiData(
                RechargeUiData(
                    rechargeType = DataManager.instance.getUserData()?.type ?: "",
                    companyName = context.getString(R.string.jazz_title),
                    selectedOperator = "jazz",
                    companyIcon = R.drawable.jazz,
                    mobileNumber = DataManager.instance.getUserData()?.msisdn ?: "",
                    rechargeAmount = dailyRewardObject?.configurations?.restore_fee?.amount.toString(),
                    payVia = "JazzCash",
                    isQuickAmountSelectedForEvent = "No",
                    isFromZalsaVel = false,
                    offerObject = null,
                    returnAmount = null,
                    sourceScreen = "DranoTecLoad"
                )

            )
            showDialog(
                RechargeDialogData(jazzCashAccountContactDialog = true)
            )

        } else if (paymentChannel == PaymentChannel.DEBIT_CREDIT_CARD) {
            setRechargeUiData(
                RechargeUiData(
                    rechargeType = DataManager.instance.getUserData()?.type ?: "",
                    companyName = context.getString(R.string.jazz_title),
                    selectedOperator = "jazz",
                    mobileNumber = DataManager.instance.getUserData()?.msisdn ?: "",
                    rechargeAmount = dailyRewardObject?.configurations?.restore_fee?.amount.toString(),
                    payVia = "Debit Credit card",
                    isQuickAmountSelectedForEvent = "No",
                    isFromZalsaVel = false,
                    offerObject = null,
                    returnAmount = null,
                    sourceScreen = "DranoTecLoad"
                )

            )
            showDialog(
                RechargeDialogData(creditCardDialog = true)
            )

        }
        // Logs the returned value only when isNonJazzLogin() is false.
        if (!DataManager.instance.isNonJazzLogin()) {
            printDebug(_rechargeUiData.value.returnAmount.toString(), "azzz.returnamount")
        }

    }

    fun onPaymentMethodSelected(payVia: String, rechargeUiData: RechargeUiData) {
        // Every label except "Debit Credit card" maps to the wallet use case; unknown labels also
        // reach it through else.
        val useCase = when (payVia) {
            "JazzCash" -> "jazzcash"
            "EasyPaisa" -> "jazzcash"
            "Debit Credit card" -> "creditcard"
            else -> "jazzcash"
        }
        fetchByobQuickAmount(useCase, rechargeUiData)
    }


    suspend fun onCreditCardPaymentSuccess(context: Context, rechargeUiData: RechargeUiData, status: String) {
        if (AppUtils.isNotEmptyString(rechargeUiData.rechargeAmount)) {
            AnalyticsTracker.updateSuperProperties(true,
                rechargeUiData.rechargeAmount!!.toDouble())
        }
        DialogHelper.countUseCase(context, DialogHelper.getRechargeCompletedEvent())
        AnalyticsTracker.trackOfferPurchaseAll("Credit_Card", "0", rechargeUiData.rechargeAmount, null)
        sendRechargeAnalytics("True", if (AppUtils.isNotEmptyString(status)) status else "Success", rechargeUiData)
        if (AppUtils.isNotEmptyString(rechargeUiData.mobileNumber)) {
            PrefUtils.saveSharedMsisdn(context, rechargeUiData.mobileNumber)
        }
        logSupportChat(rechargeUiData.addCardSize.toString())
    }

    /* ---------- Network ---------- */
    fun requestNetworkStatus2(context: Context, rechargeType: String) {
        // Sends whatever numericInput holds when the coroutine runs, and onNumberInputChanged
        // updates it only for accepted numbers. CheckNetworkListener receives rechargeType and
        // context along with this view model.
        viewModelScope.launch(Dispatchers.IO) {
            _networkStatusFlow.emit(DataState.Loading)
            checkNetworkStatusRemoteDataSource.requestNetworkStatus(
                numericInput.value,
                CheckNetworkListener(this@RechargeViewModel, rechargeType, context)
            )
        }
    }

    /* ---------- Tokenization ---------- */
    fun requestCreditCardTokenize2() {
        // No loading state is emitted before the request; TokenizeListener receives the result.
        viewModelScope.launch(Dispatchers.IO) {
            savedCardTokenizeRemoteDataSource.requestCreditCardTokenize(
                TokenizeListener(this@RechargeViewModel)
            )
        }
    }

    /* ---------- OTP ---------- */
    fun requestOtpGeneration(context: Context, msisdn: String, useCase: String, facebookID: String = "") {
        // Runs on viewModelScope's default dispatcher rather than IO. The number is normalized by
        // AppUtils.toPakistaniNumber before the request, and OtpListener receives this view model
        // and the useCase.
        viewModelScope.launch {
            _verifyNumberFlow.emit(VerifyNumberState.Loading)
            val msisdnNormalizeForRequest = AppUtils.toPakistaniNumber(msisdn)
            GenerateOTPApi.requestGenerateOTP(
                "",
                context,
                msisdnNormalizeForRequest,
                useCase,
                facebookID,
                ScreenNames2.verifyNumberScreenValue,
                null,
                OtpListener(this@RechargeViewModel, useCase)
            )
        }
    }

    /* ===================== DIALOG CONTROL ===================== */

    fun showDialog(showDialogData: RechargeDialogData) {
        // Replaces the whole dialog descriptor in one assignment.
        _dialogState.value = showDialogData
    }

}

/**
 * A top-level function, callable without a view model instance; requestScratchCardLoad calls it
 * from the IO dispatcher.
 */
fun logCardScreenView() {
    AnalyticsTracker.trackTikTokEvent(CardEventTypes.cardScreenView)
}
