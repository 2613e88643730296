/*
 * Holds the state of the account screen. It loads the account's service list through the
 * repository, trims that list by account kind and republishes it to Compose and to flows whenever
 * an item's loader or toggle changes. loadMyAccount feeds handleVasList, which filters the list
 * and hands it to publishVasList. Within this class, publishVasList is the only code that rewrites
 * _vasItems, the roaming subset and the roaming data/voice flags. Subscribing runs subscribeOffer,
 * then showItemLoader, then the API call; showSubUnsubSuccess and finishToggle both clear the
 * item's loader and publish again. Bill download, SIM details and OTP state sit alongside these.
 */
package app.myaccount

import app.analytics.AnalyticsActions
import app.analytics.AnalyticsLogger
import app.analytics.AppConfig
import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.dashboard.models.response.CumulativeUsage
import com.galbenia.jazzworld.usecase.dashboard.models.response.Postpaid
import com.galbenia.jazzworld.data.appmodels.symebex.BillDetailConfig
import com.galbenia.jazzworld.appmodels.myaccount.model.myaccount.MyAccountListItemType
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.DownloadPostPaidBillApi
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.presentation.ui.main.MainViewModel2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.popup.success.SuccessPopupData
import navigation.NavRoutes
import app.dailyreward.events.DataState
import app.dailyreward.events.VerifyNumberState
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData
import uistate.OtpRequestState
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.RootValues

class MyAccountViewModel(internal val myAccountRepository: MyAccountRepository) : MainViewModel2() {
    /**
     * Dashboard postpaid block, captured by handleVasList for postpaid users and whenever
     * isPostpaidOffcial is true; the prepaid branch leaves it unchanged.
     */
    private var postpaidData: Postpaid? =
        null
    /**
     * Idle until loadMyAccount reports Loading. It then holds Success with the filtered list (or
     * an empty list), or Error with the failure message.
     */
    internal val _vasListFlow = MutableStateFlow<DataState>(
        DataState.Idle
    )
    /**
     * Exposed as subscriptionStateFlow; downloadBill sets it to Loading before each bill request.
     */
    internal val subscriptionState =
        MutableStateFlow<DataState>(DataState.Idle)
    val vasListFlow: StateFlow<DataState> =
        _vasListFlow.asStateFlow()
    /**
     * Returned to Idle by resetLoadingState.
     */
    internal val _simState = MutableStateFlow<DataState>(
        DataState.Idle
    )
    val subscriptionStateFlow: StateFlow<DataState> =
        subscriptionState
    val simStateFlow: StateFlow<DataState> =
        _simState.asStateFlow()
    /**
     * Snapshot list that Compose reads through vasItemsView. Callers copy it with toList, but that
     * copy is shallow, so flag changes made on the copy land on the same item objects that this
     * list holds.
     */
    internal val _vasItems =
        mutableStateListOf<VasListItemModel>()

    /**
     * Same list object typed as read-only, so it reflects every clear and addAll made by
     * publishVasList.
     */
    val vasItemsView: List<VasListItemModel> = _vasItems
    /**
     * Roaming items only, recomputed from the full list on every publish.
     */
    internal val _irVasState =
        MutableStateFlow<List<VasListItemModel>>(
            emptyList()
        )
    val irVasStateFlow: StateFlow<List<VasListItemModel>> =
        _irVasState.asStateFlow()
    /**
     * No replay and no buffer: emit suspends until current collectors take the event, and an event
     * emitted with no collector is lost. It carries Loading from subscribeOffer and
     * Success(SuccessPopupData) from showSubUnsubSuccess.
     */
    internal val _downloadEvents =
        MutableSharedFlow<DataState>()
    val downloadEventsFlow: SharedFlow<DataState> = _downloadEvents

    val billDetailState = MutableStateFlow<Any?>(null)
    val creditDialogState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /** The roaming success sheet shown after an IR subscription. */
    val successSheetState = MutableStateFlow(SuccessBSState())
    /**
     * Counter kept as a string, adjusted by updateToggleState. The my_subscriptions subtitle reads
     * it only when handleVasList runs, so later changes appear only after the next load.
     */
    private var activeServiceCount: String? = "0"
    val postpaidState =
        MutableStateFlow<Postpaid>(
            Postpaid()
        )
    /**
     * Starts as a default config; loadBillDetails may replace it with null when the dashboard has
     * none.
     */
    val billDetailConfigState =
        MutableStateFlow<BillDetailConfig?>(
            BillDetailConfig()
        )

    /**
     * Replaced whole by setCreditDialogData; both flags start false.
     */
    private val creditDialogFlowState =
        MutableStateFlow<Pair<Boolean?, Boolean?>>(Pair(false, false))
    val creditDialogFlow: StateFlow<Pair<Boolean?, Boolean?>> =
        creditDialogFlowState.asStateFlow()

    // Loading starts before the IR state below is created
    init {
        loadMyAccount()
    }

    /**
     * Derived in publishVasList: the first copy argument is whether any roaming data item is on,
     * the second whether any roaming voice item is on.
     */
    internal val _creditDialogData = MutableStateFlow<IRCheck>(
        IRCheck()
    )
    val creditDialogDataFlow: StateFlow<IRCheck> =
        _creditDialogData.asStateFlow()

    /**
     * Acts only for an exact "unsubscribe" action on an item with a type. It stores the current
     * time in milliseconds under the item type joined to the user's msisdn, for example "ISD" plus
     * the number; a null msisdn turns into the text "null" in the key.
     */
    private fun saveUnsubscribeTime(
        context: Context,
        updatedItem: VasListItemModel
    ) {
        if (updatedItem.actionType != "unsubscribe") return
        val type = updatedItem.type ?: return
        val userMsisdn = DataManager.getInstance().getUserData(context)?.msisdn
        PrefUtils.putString(
            context, type + userMsisdn, System.currentTimeMillis().toString()
        )
    }

    /**
     * Sets viewType on every incoming item first, mutating the objects in place. isPostpaidOffcial
     * wins over the user type: in that case the prepaid filter applies and no subtitle is set.
     * Otherwise a prepaid type gets filterOtherItems with the prepaid usage subtitle, and a
     * postpaid type gets filterPostpaidItems with the postpaid usage subtitle. Any other type
     * passes through unfiltered with no subtitle.
     */
    internal fun handleVasList(
        vasList: List<VasListItemModel>?,
        postpaidType: String?
    ) {
        val userData = RootValues.getInstance().dashboardData

        // A null list leaves every state untouched; loadMyAccount publishes an empty Success
        // itself for an empty or missing list.
        if (vasList != null) {
            vasList.forEach { vas -> vas.viewType = mapViewType(vas.type) }
            var vasListFiltered: List<VasListItemModel>? =
                vasList
            val cumulativeUsage: CumulativeUsage?
            if (!DataManager.getInstance().isPostpaidOffcial()) {
                if (postpaidType == utils.AppConstants.prepaidUserType()) {
                    vasListFiltered = filterOtherItems(vasListFiltered)
                    cumulativeUsage = RootValues.getInstance().dashboardData?.prepaid?.cumulativeUsage
                    setSubscriptionSubtitle(vasListFiltered, cumulativeUsage)
                } else if (postpaidType == utils.AppConstants.postpaidUserType()) {
                    postpaidData = userData?.postpaid
                    vasListFiltered = filterPostpaidItems(vasListFiltered)
                    cumulativeUsage = RootValues.getInstance().dashboardData?.postpaid?.cumulativeUsage
                    setSubscriptionSubtitle(vasListFiltered, cumulativeUsage)
                }
            } else {
                vasListFiltered = filterPrepaidItems(vasListFiltered)
                postpaidData = userData?.postpaid
            }
            vasListFiltered?.let(::publishVasList)
            // Set at once, while publishVasList applies its change in a later coroutine on the
            // main dispatcher. A collector can therefore see Success before vasItemsView changes.
            _vasListFlow.value = DataState.Success(vasListFiltered)
        }
    }

    /**
     * Used for non-official postpaid users. It keeps IR-Postpaid-Voice, IR-Postpaid-Data and
     * Increase-Credit-Limit but drops the prepaid roaming and toggle items. Items with a null type
     * are kept, and a null list gives an empty list.
     */
    private fun filterPostpaidItems(list: List<VasListItemModel>?): List<VasListItemModel> =
        list?.filter {

            it.type != "IR" &&
                    it.type != "balance_saver" &&
                    it.type != "ISD" &&
                    it.type != "full_balance" &&
                    it.type != "IR-Prepaid-Data" &&
                    it.type != "data" &&
                    it.type != "DI_setting"
        } ?: emptyList()


    /**
     * Used when isPostpaidOffcial is true. It drops every toggle item, ID, ISD and the prepaid
     * roaming items, and still keeps the postpaid roaming and credit-limit items.
     */
    private fun filterPrepaidItems(list: List<VasListItemModel>?): List<VasListItemModel> =
        list?.filter {

            it.type != "ISD" &&
                    it.type != "ID" &&
                    it.type != "IR" &&
                    it.type != "full_balance" &&
                    it.type != "IR-Prepaid-Data" &&
                    it.type != "data" &&
                    it.type != "DI_setting" &&
                    it.type != "balance_saver"
        } ?: emptyList()


    /**
     * Used for prepaid users. It keeps IR, IR-Prepaid-Data, balance_saver and full_balance, and
     * drops the postpaid roaming items, ID, ISD and Increase-Credit-Limit.
     */
    private fun filterOtherItems(list: List<VasListItemModel>?): List<VasListItemModel> =
        list?.filter {

            it.type != "ISD" &&
                    it.type != "ID" &&
                    it.type != "data" &&
                    it.type != "IR-Postpaid-Data" &&
                    it.type != "IR-Postpaid-Voice" &&
                    it.type != "DI_setting" &&
                    it.type != "Increase-Credit-Limit"
        } ?: emptyList()


    /**
     * Matches case-sensitively. IR-Prepaid-Data, IR-Postpaid-Data, an unknown type and null all
     * fall to NORMAL_TYPE.
     */
    private fun mapViewType(type: String?) = when (type) {
        "my_subscriptions" -> MyAccountListItemType.NORMAL_TYPE
        "my_history" -> MyAccountListItemType.NORMAL_TYPE
        "pin_puk" -> MyAccountListItemType.NORMAL_TYPE
        "data" -> MyAccountListItemType.TOGGLE_TYPE
        "ID" -> MyAccountListItemType.TOGGLE_TYPE
        "IR" -> MyAccountListItemType.IR_PREPAID
        "IR-Postpaid-Voice" -> MyAccountListItemType.IR_PREPAID
        "ISD" -> MyAccountListItemType.NORMAL_TYPE
        "balance_saver" -> MyAccountListItemType.TOGGLE_TYPE
        "full_balance" -> MyAccountListItemType.TOGGLE_TYPE
        "DI_setting" -> MyAccountListItemType.DOWNLOAD_TYPE
        else -> MyAccountListItemType.NORMAL_TYPE
    }

    /**
     * Sets the loader on every item sharing the type. Publishing is still needed so that the
     * snapshot list and the roaming flows emit.
     */
    internal fun showItemLoader(info: VasListItemModel) {
        val updated = _vasItems.toList()
        updated.forEach { if (it.type == info.type) it.showItemLoader = true }
        publishVasList(updated)
    }


    /**
     * Only the exact string "subscribe" picks the subscribe label; anything else, null included,
     * logs as unsubscribe. A null title throws.
     */
    private fun sendSubscriptionAnalytics(
        actionType: String?,
        info: VasListItemModel
    ) {
        AnalyticsLogger.logToggleEvent(
            if (actionType == "subscribe") AnalyticsActions.subscribeLabel() else AnalyticsActions.unsubscribeLabel(),
            info.title!!,
            AnalyticsActions.eventName(), "Success"
        )
    }


    /**
     * Adds the data, SMS and call package counts, treating a null count as 0; a non-numeric count
     * makes toInt throw. Example: data "2", call "1" and no SMS gives 3, so "3 Packages
     * Subscribed". Exactly 1 gives the singular, and 0 gives "0 Packages Subscribed".
     */
    private fun buildPackagesSubscribedText(cumulativeUsage: CumulativeUsage?): String {
        val dataPkgs =
            if (AppUtils.isNotEmptyString(cumulativeUsage?.data?.ttlPackages)) cumulativeUsage?.data?.ttlPackages?.toInt()
                ?: 0 else 0
        val smsPkgs =
            if (AppUtils.isNotEmptyString(cumulativeUsage?.sms?.ttlPackages)) cumulativeUsage?.sms?.ttlPackages?.toInt()
                ?: 0 else 0
        val callPkgs =
            if (AppUtils.isNotEmptyString(cumulativeUsage?.call?.ttlPackages)) cumulativeUsage?.call?.ttlPackages?.toInt()
                ?: 0 else 0
        val totalPackages = dataPkgs + smsPkgs + callPkgs
        return if (totalPackages != 1) "${totalPackages} Packages Subscribed" else "${totalPackages} Package Subscribed"
    }

    /**
     * The new toggle follows the event name ("subscribe" gives "1", anything else "0"). The
     * service counter instead follows the item's own actionType and skips balance_saver. Example:
     * a count of "2" with an ISD subscribe becomes "3", while an unsubscribe at "0" stays "0".
     * Analytics fire once per matching item.
     */
    private fun updateToggleState(
        context: Context,
        info: VasListItemModel, data: String?, messageEng: String?
    ) {
        val updatedToggle = _vasItems.toList()
        for (index in updatedToggle.indices) {
            if (updatedToggle[index].type == info.type) {
                updatedToggle[index].showItemLoader = false
                updatedToggle[index].toogle =
                    if (data == "subscribe") "1" else "0"
                sendSubscriptionAnalytics(data, info)
                if (updatedToggle[index].type != "balance_saver") {
                    var countTobeEdited = activeServiceCount?.toInt() ?: 0
                    if (updatedToggle[index].actionType == "subscribe") {
                        countTobeEdited++
                    } else {
                        if (countTobeEdited > 0) countTobeEdited--
                    }
                    activeServiceCount = "" + countTobeEdited
                }
            }
        }

        publishVasList(updatedToggle)
    }


    /**
     * Runs on viewModelScope, so callers on IO threads get the change applied on the main
     * dispatcher. The clear and the addAll happen with no suspension between them, so no frame
     * sees the list empty.
     */
    private fun publishVasList(updatedToggle: List<VasListItemModel>) {
        viewModelScope.launch {
            if (_vasItems.isNotEmpty()) {
                _vasItems.clear()
            }
            _vasItems.addAll(updatedToggle)

            // International roaming items only
            _irVasState.update {
                updatedToggle.filter {
                    it.type == "IR-Prepaid-Data" ||
                            it.type == "IR" ||
                            it.type == "IR-Postpaid-Voice" ||
                            it.type == "IR-Postpaid-Data"
                }
            }

            // Read back from the state just set in this same coroutine, so it holds the new
            // roaming subset.
            val irItems: List<VasListItemModel> =
                irVasStateFlow.value
            // Example: IR-Prepaid-Data at "1" and IR at "0" gives (true, false). Only a toggle of
            // exactly "1" counts as on.
            _creditDialogData.update {
                it.copy(
                    irItems.any {
                        (it.type == "IR-Prepaid-Data" && it.toogle == "1") ||
                                (it.type == "IR-Postpaid-Data" && it.toogle == "1")
                    },
                    irItems.any {
                        (it.type == "IR" && it.toogle == "1") ||
                                (it.type == "IR-Postpaid-Voice" && it.toogle == "1")
                    })
            }
        }
    }

    /**
     * Failure path: the loader is cleared but the toggle is left as it was. The code and message
     * are then logged and handed on.
     */
    internal fun finishToggle(
        info: VasListItemModel,
        errorCode: String, messageEng: String?
    ) {
        val updatedToggle = _vasItems.toList()
        var result: Pair<String, String> = Pair(errorCode, "")
        if (AppUtils.isNotEmptyString(result.first)) {
            result = Pair(errorCode, "")
        }
        updatedToggle.forEach { if (it.type == info.type) it.showItemLoader = false }
        publishVasList(updatedToggle)
        // info.title is force-unwrapped, so an item without a title throws here after the loader
        // has been cleared. The toggle is unchanged on failure, so "0" means a subscribe was
        // attempted.
        AnalyticsLogger.logToggleEvent(
            if (info.toogle == "0") AnalyticsActions.subscribeLabel() else AnalyticsActions.unsubscribeLabel(),
            info.title!!,
            AnalyticsActions.pageName(),
            errorCode
        )
        // ResponseCodeLambda runs as the coroutine body, receiving the error code, this view model
        // and the message, with null turned into an empty string.
        viewModelScope.launch(block = ResponseCodeLambda(errorCode, this@MyAccountViewModel, messageEng.orEmpty()))
    }

    /**
     * A null context returns at once and leaves the item's loader showing. Otherwise the order is:
     * record the unsubscribe time, clear the cached listing, update toggles and counter, build the
     * roaming message, then publish the popup. Since && binds before ||, the popup and sheet count
     * as success only for a case-insensitive subscribe on IR or IR-Postpaid-Voice.
     */
    internal fun showSubUnsubSuccess(
        context: Context?,
        info: VasListItemModel,
        response: SubUnsubscribeOfferResponse,
        mEventName: String?
    ) {
        context ?: return
        val messageEngPopup = AppUtils.firstValidOf(response.msg, response.responseDesc)
        saveUnsubscribeTime(context, info)
        // Overwrites whatever is stored under this key with an empty string.
        PrefUtils.putString(context, "key_my_account_vas_listing", "")
        updateToggleState(context, info, mEventName, messageEngPopup)
        val popupMessage = AppUtils.getRoamingMessage(info, mEventName, context, messageEngPopup)
        // The sheet state is set synchronously, while the popup data goes out through
        // _downloadEvents in a coroutine and is lost if nothing collects it.
        SuccessPopupData(
            title = info.title ?: "",
            responseDes = popupMessage,
            buttonTitle = context.getString(R.string.done),
            isSuccessPopUp = info.actionType.equals("subscribe", true) && info.type == "IR" || info.actionType.equals("subscribe", true) && info.type == "IR-Postpaid-Voice"
        ).also { successSheetState.value = SuccessBSState(isOpenBottomSheet = info.actionType.equals("subscribe", true) && info.type == "IR" || info.actionType.equals("subscribe", true) && info.type == "IR-Postpaid-Voice", title = context.getString(R.string.awesome), description = context.getString(R.string.yourinternationroming),
            bottomTitle = context.getString(R.string.successfully),
            buttonName = context.getString(R.string.done_capital)
        ) }
            .also { successPopupData ->
                AppLogger.log("TAG_ACCOUNT", "updateMyAccountItemOnSubUnsubSuccess: successPopupData= ${successPopupData}")
                viewModelScope.launch {
                    _downloadEvents.emit(DataState.Success(successPopupData))
                }
            }
    }

    /**
     * Does nothing if either argument is null. Otherwise each my_subscriptions item gets text such
     * as "3 Packages Subscribed - 0 Active Services".
     */
    private fun setSubscriptionSubtitle(
        vasList: List<VasListItemModel>?,
        cumulativeUsage: CumulativeUsage?
    ) {
        cumulativeUsage ?: return
        vasList ?: return
        vasList.forEach {
            if (it.type == "my_subscriptions") {
                it.subTitle =
                    "${buildPackagesSubscribedText(cumulativeUsage)} - ${activeServiceCount} Active Services"
            }
        }
    }

    /**
     * Applied in a coroutine, so the Idle value lands after this call returns.
     */
    fun resetLoadingState() {
        viewModelScope.launch {
            _simState.value = DataState.Idle
        }
    }

    /**
     * An empty string does nothing. The filename embeds the current milliseconds, and the same
     * name is used both to save the decoded file and to open it.
     */
    fun savePdfBill(billByteString: String, context: Context) {
        if (AppUtils.isNotEmptyString(billByteString)) {
            AppLogger.log("PDF: ", billByteString.toString())
            val filename =
                "HistoryFile:${System.currentTimeMillis()}.pdf"
            AppUtils.saveBase64File(billByteString, filename, context)
            AppUtils.openPdf(filename, context)
        }

    }


    /**
     * postpaidState changes only when the dashboard has a postpaid block, otherwise it keeps its
     * earlier value. billDetailConfigState is set even when the config is null.
     */
    fun loadBillDetails() {
        val userData = RootValues.getInstance().dashboardData
        userData?.postpaid?.also { postpaidState.value = it }
        val billConfig =
            RootValues.getInstance().dashboardData?.appConfigurations?.billDetailConfig.also { billDetailConfigState.value= it }
        AppLogger.log("selectedToolTipText", "getBillDetails ${billDetailConfigState.value}")
    }

    /**
     * Also called from init. The user type defaults to prepaid, and the repository callback runs
     * inside the IO coroutine. A Success with a missing or empty list publishes Success(emptyList)
     * directly, while a failure publishes its message or "". A non-null result that is not a
     * MyAccountResponse makes the cast throw.
     */
    fun loadMyAccount() {

        val user = DataManager.getInstance().getUserData()
        val postpaidType = user?.type ?: utils.AppConstants.prepaidUserType()
        viewModelScope.launch(Dispatchers.IO) {
            myAccountRepository.getMyAccount(postpaidType) { result ->
                when (result) {
                    is ApiResources.Loading -> {
                        _vasListFlow.value = DataState.Loading
                    }

                    is ApiResources.Success -> {
                        val myAccountResponse = result.data as MyAccountResponse?

                        val vasList = myAccountResponse?.data?.vasList
                        if (!vasList.isNullOrEmpty()) {
                            handleVasList(vasList, postpaidType)
                        } else {
                            _vasListFlow.value = DataState.Success(emptyList<VasListItemModel>())
                        }

                    }

                    is ApiResources.Failure -> _vasListFlow.value =
                        DataState.Error(result.errorState?.errorMessage.orEmpty())
                }
            }
        }
    }

    /**
     * The repository call runs on the caller's thread. Each result it reports starts a
     * SimDetailEmitter coroutine on Dispatchers.IO.
     */
    fun fetchSimDetails() {
        myAccountRepository.getSimDetails { result ->
            viewModelScope.launch(
                Dispatchers.IO,
                block = SimDetailEmitter(result, this@MyAccountViewModel)
            )
        }
    }

    /**
     * Passes its four arguments straight to the roaming analytics event.
     */
    fun trackEvent(
        productId: String,
        type: String,
        status: String,
        errorCode: String
    ) {

        AnalyticsLogger.logInternationalRoamingEvent(
            productId,
            type,
            status,
            errorCode
        )
    }

    /**
     * Sets the visibility flag only; creditDialogFlow is set separately by setCreditDialogData.
     */
    fun setCreditDialogVisible(visible: Boolean) {
        creditDialogState.value = visible
    }



    /**
     * Loading is published before the request starts, on the main dispatcher. paramVO defaults to
     * an empty string, and BillDownloadCallback receives this view model and the context.
     */
    fun downloadBill(
        context: Context,
        paramVO: String = ""
    ) {
        viewModelScope.launch {

            subscriptionState.value = DataState.Loading
            val APILink = NavRoutes.getBillDownloadPath()

            DownloadPostPaidBillApi.requestDownloadBill(
                context,
                APILink,
                paramVO,
                BillDownloadCallback(
                    this@MyAccountViewModel,
                    context
                )
            )


        }
    }




    /**
     * A null context returns with no state change. Loading is emitted before the item loader
     * shows. The product code is used as both the product code and the offer id, a null actionType
     * is sent as "", and the subscription source fills two arguments.
     */
    fun subscribeOffer(context: Context?, info: VasListItemModel) {
        context ?: return
        viewModelScope.launch(Dispatchers.IO) {
            // emit suspends until every current collector has received the Loading event.
            _downloadEvents.emit(DataState.Loading)
            val offerObject = OfferObject(
                productCode = info.productCode,
                offerId = info.productCode
            )
            val actionType = info.actionType ?: ""
            showItemLoader(info)
            SubscribeUnSubscribeApi.requestOfferSubscribeUnSubscribe(
                context,
                AppConfig.subscriptionSource(),
                offerObject,
                actionType,
                AppConfig.subscriptionSource(),
                VasSubscribeListener(this@MyAccountViewModel, info, context, actionType)
            )
        }
    }

    /** The bill-download OTP request (requestOtpWithDefaults) as the bill details screen follows it. */
    val otpEventFlow: Flow<VerifyNumberState> = requestOtpFlow.map {
        // Maps each request state one to one; because this when has no else, adding an
        // OtpRequestState case stops it compiling.
        when (it) {
            is OtpRequestState.Loading -> VerifyNumberState.Loading
            is OtpRequestState.Success -> VerifyNumberState.Success(it.response)
            is OtpRequestState.Error -> VerifyNumberState.Error(it.errorMessage)
        }
    }

    /** The OTP dialog's state. */
    val otpUiStateFlow: StateFlow<OtpUiData> get() = otpUiState

    /**
     * Delegates to setOtpUiState, which otpUiStateFlow then reflects.
     */
    fun setOtpUiData(otpUiData: OtpUiData) = setOtpUiState(otpUiData)

    /** With no number stored there is no OTP to send: the user is asked to verify a number first. */
    fun requestAccountOtp(context: Context) = setVerifyNumberState(true, NavRoutes.myAccountRoute())

    /**
     * Replaces both flags at once; nulls are stored as given.
     */
    fun setCreditDialogData(creditDialog: Pair<Boolean?, Boolean?>) {
        creditDialogFlowState.update { creditDialog }
    }

    /**
     * Calls the superclass first, then tells the repository to clear its data.
     */
    override fun onCleared() {
        super.onCleared()
        myAccountRepository.clearData()
    }
}
