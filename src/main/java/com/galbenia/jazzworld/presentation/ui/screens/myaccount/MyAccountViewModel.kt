/*
 * Drives the My Account screen. On creation it fetches the account item list for the user's type,
 * tags each item with a list view type, filters the list by user category and publishes it.
 * Published items go both to a Compose state list and to a StateFlow holding only roaming items,
 * from which the roaming dialog toggles are derived. A subscribe or unsubscribe request first
 * marks the matching rows as loading; its API callback then flips their toggle, adjusts the
 * active-service count, logs analytics and sends a success popup or failure through eventFlow.
 * Separate flows carry SIM detail refresh results, postpaid bill download results, the credit
 * dialog pair and dialog visibility.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import events.ByobUiEvent

import dialog.BundleEntry
import dialog.RoamingPopupData

import android.content.Context

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.viewModelScope

import com.galbenia.jazzworld.usecase.dashboard.models.response.CumulativeUsage
import com.galbenia.jazzworld.usecase.dashboard.models.response.Postpaid
import com.galbenia.jazzworld.appmodels.myaccount.model.myaccount.MyAccountListItemType
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.DownloadPostPaidBillApi
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import com.galbenia.jazzworld.presentation.ui.main.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import app.popup.success.SuccessPopupData
import utils.AppConstants
import app.util.AppLogger
import utils.PreferenceStore
import utils.SessionManager
import utils.StringUtils

import config.ApiUrls

import app.analytics.Analytics
import analytics.AnalyticsEvents
import app.analytics.AppConfig

import app.myaccount.MyAccountRepository

/**
 * ViewModel for the My Account screen.
 */
class MyAccountViewModel(
    myAccountRepository: MyAccountRepository
) : BaseViewModel() {

    private val repository: MyAccountRepository = myAccountRepository

    /**
     * Starts as Loading and is replaced by the outcome of loadMyAccount: Success with the filtered
     * list, or AppFailure with the response code and description.
     */
    private val _listState = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Loading)
    val listStateFlow = _listState.asStateFlow()

    /**
     * Carries only bill download progress: Cleared when a download starts, then Success with the
     * result string or AppFailure.
     */
    private val _subscribedState = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Loading)
    val subscribedStateFlow: StateFlow<ByobUiEvent> = _subscribedState

    /**
     * Holds the SIM details result from loadSimDetails; resetRefreshState puts it back to Loading
     * so the screen can tell a new result from the previous one.
     */
    private val _refreshState = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Loading)
    val refreshStateFlow = _refreshState.asStateFlow()

    /**
     * Snapshot state list read by Compose, replaced wholesale by publishVasItems. The items are
     * mutable objects shared with the toList copies made elsewhere, so flag changes on a copy's
     * items are visible here before any republish.
     */
    private val vasItemsList = mutableStateListOf<VasListItemModel>()
    val vasItems: List<VasListItemModel> get() = vasItemsList

    /**
     * Holds only the roaming items (IR, IR-Postpaid-Voice, IR-Prepaid-Data, IR-Postpaid-Data)
     * taken from each published list.
     */
    private val _vasListState = MutableStateFlow<List<VasListItemModel>>(emptyList())
    val vasListStateFlow = _vasListState.asStateFlow()

    /**
     * Has no replay or buffer, so an event emitted while nothing collects is dropped.
     */
    private val _eventChannel = MutableSharedFlow<ByobUiEvent>()
    val eventFlow: SharedFlow<ByobUiEvent> = _eventChannel

    val errorState: MutableStateFlow<String?> = MutableStateFlow(null)
    val showDialogState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Kept as a numeric string starting at "0". updateToggleState raises or lowers it, and it is
     * embedded in the my_subscriptions subtitle when the list loads.
     */
    private var activeServicesCount = "0"
    /**
     * Set from the session dashboard data when the list loads for official postpaid or postpaid
     * users.
     */
    private var postpaidData: Postpaid? = null

    /**
     * Starts as a default Postpaid(). refreshPostpaid overwrites it only when the session holds
     * postpaid data, so a missing value keeps the previous one.
     */
    val postpaidState: MutableStateFlow<Postpaid>  = MutableStateFlow(Postpaid())

    fun refreshPostpaid() {
        val loginData = SessionManager.getInstance().getDashboardData()
        val freshPostpaid = loginData?.postpaid
        if (freshPostpaid != null) postpaidState.value = freshPostpaid
    }
    /**
     * Both flags start false and are replaced together through setCreditDialog.
     */
    private val _creditDialogState = MutableStateFlow(Pair(false, false))
    val creditDialogFlow = _creditDialogState.asStateFlow()

    /**
     * Kotlin runs property initializers and init blocks in source order, so _dialogState below is
     * not yet assigned when this runs. Anything this call touches synchronously must be declared
     * above this block.
     */
    init {
        loadMyAccount()
    }

    // International roaming toggle state shown in dialogs
    private val _dialogState: MutableStateFlow<BundleEntry> = MutableStateFlow(BundleEntry())
    val dialogStateFlow = _dialogState.asStateFlow()


    /**
     * The user type comes from the stored user data and falls back to the prepaid type when there
     * is no user or no type. The fetch runs on the IO dispatcher, and a successful body is handed
     * to loadAccountList along with that type.
     */
    fun loadMyAccount() {
        val user_type = DataManager.getInstance().getUserData()
        val type = user_type?.type ?: AppConstants.prepaidUserType()

        viewModelScope.launch(Dispatchers.IO) {
            repository.getMyAccount(type) { response ->
                if (response.isSuccessful) {
                    loadAccountList(response.getAppBody(), type)
                } else {
                    _listState.tryEmit(
                        ByobUiEvent.AppFailure(response.getResponseCode(), response.getResponseDesc())
                    )
                }
            }
        }
    }

    /**
     * The repository is called on the caller's thread. Only the emission of the result happens in
     * a coroutine on the IO dispatcher.
     */
    fun loadSimDetails() {
        repository.getSimDetails { response ->
            viewModelScope.launch(Dispatchers.IO) {
                if (response.isSuccessful) {
                    _refreshState.emit(ByobUiEvent.Success(response))
                } else {
                    _refreshState.emit(
                        ByobUiEvent.AppFailure(response.getResponseCode(), response.getResponseDesc())
                    )
                }
            }
        }
    }

    fun trackToggleEvent(source: String?, toggleState: String?, toggleType: String?, failureReason: String?) {
        Analytics.logToggleEvent(source, toggleState, toggleType, failureReason)
    }

    fun setShowDialog(showDialog: Boolean) {
        showDialogState.value = showDialog
    }

    /**
     * Each callback launches its own coroutine because emit is a suspend call and the callbacks
     * are plain functions.
     */
    fun downloadPostpaidBill(context: Context, paramVO: String = "") {
        viewModelScope.launch {
            // Emitting Cleared first drops any earlier download result before the new one arrives.
            _subscribedState.emit(ByobUiEvent.Cleared)
            val postpaidVasUrl = ApiUrls.downloadBillUrl()
            DownloadPostPaidBillApi.requestDownloadBill(context, postpaidVasUrl, paramVO,
                object : DownloadPostPaidBillApi.IDownloadPostPaidBillApi<String> {
                    override fun onSuccess(result: String) {
                        viewModelScope.launch {
                            _subscribedState.emit(ByobUiEvent.Success(result))
                        }
                    }

                    override fun onSessionExpired() {
                        viewModelScope.launch {
                            MyAccountCommon.sessionExpiredLogout(context)
                        }
                    }

                    override fun onFailure(responseCode: String, responseDesc: String, message: Any) {
                        viewModelScope.launch {
                            _subscribedState.emit(ByobUiEvent.AppFailure(responseCode, responseDesc))
                        }
                    }
                })
        }
    }

    /**
     * A null context does nothing and emits no event. Otherwise the flow is: emit Cleared, build
     * the offer, mark the row as loading, then call the API, whose success and failure callbacks
     * go to handleSubscribeSuccess and handleSubscribeFailure.
     */
    fun toggleOfferSubscription(context: Context?, info: VasListItemModel) {
        if (context != null) {
            viewModelScope.launch(Dispatchers.IO) {
                // emit suspends until every current collector has received the Cleared event.
                _eventChannel.emit(ByobUiEvent.Cleared)
                // Both productCode and promotionId are filled from info.productCode.
                val offerObject = com.galbenia.jazzworld.data.appmodels.offers.response.OfferObject(productCode = info.productCode ?: null, promotionId = info.productCode)
                // A null actionType becomes "", which updateToggleState treats like an
                // unsubscribe: any value other than "subscribe" sets toogle to "0".
                val actionTypeValue = info.actionType ?: ""
                // Marks every row sharing the item's type as loading before the request. The list
                // update itself is launched asynchronously by publishVasItems.
                setItemLoading(info)
                SubscribeUnSubscribeApi.requestOfferSubscribeUnSubscribe(
                    context, AppConfig.subscriptionSource(), offerObject, actionTypeValue, AppConfig.subscriptionSource(),
                    object : SubscribeUnSubscribeApi.IOfferSubUnSubApi<Any> {

                        override fun onSuccess(result: SubUnsubscribeOfferResponse) {
                            handleSubscribeSuccess(context, info, result, actionTypeValue)
                        }

                        override fun onFailure(responseCode: String, responseDesc: String, message: Any) {
                            handleSubscribeFailure(info, responseDesc, responseCode)
                        }

                        override fun onSessionExpired() {
                            AppLogger.log("BYOB", "Session expired (MyAccount VAS)")
                            viewModelScope.launch {
                                MyAccountCommon.sessionExpiredLogout(context)
                            }
                        }
                    })
            }
        }
    }

    /**
     * Steps run in this order: record the unsubscribe time, blank the stored VAS listing, update
     * toggles and the active count, build the message body, then show the roaming popup and emit
     * the success popup data through eventFlow. The roaming popup is requested on every successful
     * toggle, whatever the item's type.
     */
    private fun handleSubscribeSuccess(
        context: Context?,
        info: VasListItemModel,
        result: SubUnsubscribeOfferResponse,
        actionTypeValue: String
    ) {
        if (context == null) return
        val message = StringUtils.selectMessage(result.msg, result.responseDesc)
        recordUnsubscribe(context, info)
        PreferenceStore.putString(context, "key_my_account_vas_listing", "")
        updateToggleState(context, info, actionTypeValue, message)
        val body = StringUtils.buildSubscriptionMessage(info, actionTypeValue, context, message)
        // Uses the item's own actionType, compared without regard to case, not actionTypeValue.
        // For example, actionType "Subscribe" with type "IR" gives true, while type
        // "IR-Prepaid-Data" gives false, and a null actionType gives false.
        val isCopy = (info.actionType.equals("subscribe", true) && info.type == "IR") ||
                     (info.actionType.equals("subscribe", true) && info.type == "IR-Postpaid-Voice")
        val popupData = SuccessPopupData(
            title = info.title ?: "",
            body = body,
            bottomBtnTxt = context.getString(com.galbenia.jazzworld.R.string.done),
            isCopyDescription = isCopy,
            copyDescription = "",
        )
        showPopupDialog(RoamingPopupData(
            isOneTime = isCopy,
            title = context.getString(com.galbenia.jazzworld.R.string.awesome),
            primaryBtnText = context.getString(com.galbenia.jazzworld.R.string.yourinternationroming),
            secondaryBtnText = context.getString(com.galbenia.jazzworld.R.string.successfully),
            tertiaryBtnText = context.getString(com.galbenia.jazzworld.R.string.done_capital)
        ))
        AppLogger.log("TAG_ACCOUNT", "updateMyAccountItemOnSubUnsubSuccess: successPopupData= $popupData")
        viewModelScope.launch {
            _eventChannel.emit(ByobUiEvent.Success(popupData))
        }
    }

    /**
     * Clears the loader on every row sharing the item's type and republishes the list, logs a
     * failure analytics event, then emits AppFailure carrying the response description.
     */
    private fun handleSubscribeFailure(info: VasListItemModel, result: String?, responseCode: String) {
        val updatedList = vasItemsList.toList()
        var errorMessage = Pair(result, "")
        if (StringUtils.isNonEmpty(result)) {
            errorMessage = Pair(result, "")
        }
        for (item in updatedList) {
            // Rows are matched by type, not identity, so all items with the same type stop loading
            // together.
            if (item.type == info.type) item.showItemLoader = false
        }
        publishVasItems(updatedList)

        val analyticsEvent = if (info.toogle == "0") AnalyticsEvents.subscribeEvent() else AnalyticsEvents.unsubscribeEvent()
        // The event direction is inferred from the current toogle: "0" means a subscribe was
        // attempted. title must be non-null, or this throws.
        Analytics.logSubscriptionEvent(analyticsEvent, info.title!!, AnalyticsEvents.failureStatus(), result)

        viewModelScope.launch {
            _eventChannel.emit(ByobUiEvent.AppFailure(responseCode, result))
        }
    }


    /**
     * Replaces both flags at once; there is no per-flag setter.
     */
    fun setCreditDialog(creditDialog: Pair<Boolean, Boolean>) {
        _creditDialogState.update { creditDialog }
    }

    fun resetRefreshState() {
        viewModelScope.launch {
            _refreshState.emit(ByobUiEvent.Loading)
        }
    }

    /**
     * Loads account list into state. Filters items for official/prepaid/postpaid.
     */
    private fun loadAccountList(data: List<VasListItemModel>?, type: String?) {
        // Branches are checked in order, and the official postpaid flag comes first regardless of
        // type. For example, a prepaid type with isPostpaidOffcial true still gets the official
        // postpaid filter.
        val loginData = SessionManager.getInstance().getDashboardData()

        if (data != null) {
            for (item in data) {
                // View types are set on the shared item objects before filtering, so items that
                // are filtered out are tagged too.
                item.viewType = resolveItemType(item.type)
            }

            val listData: List<VasListItemModel>? = if (DataManager.getInstance().isPostpaidOffcial) {
                val list = filterOfficialPostpaidItems(data)
                postpaidData = loginData?.postpaid
                list
            } else if (type == AppConstants.prepaidUserType()) {
                val list = filterPrepaidItems(data)
                val cumulativeUsage = SessionManager.getInstance().getDashboardData()?.prepaid?.cumulativeUsage
                // Subtitles are computed here, at load time, from the current activeServicesCount.
                // Later toggles change the count but not the subtitle until the next load.
                updateSubscriptionSubtitles(list, cumulativeUsage)
                list
            } else if (type == AppConstants.postpaidUserType()) {
                postpaidData = loginData?.postpaid
                val list = filterPostpaidVasItems(data)
                val cumulativeUsage = SessionManager.getInstance().getDashboardData()?.postpaid?.cumulativeUsage
                updateSubscriptionSubtitles(list, cumulativeUsage)
                list
            } else {
                // Any other user type keeps every item unfiltered. Because all three filters drop
                // DI_setting, DOWNLOAD_TYPE rows can only show up in this branch.
                data
            }

            if (listData != null) {
                publishVasItems(listData)
            }
            // publishVasItems works through a launched coroutine, so collectors of this Success
            // may see it before vasItems holds the new list.
            _listState.tryEmit(ByobUiEvent.Success(listData))
        } else {
            // A null body still ends the Loading state, with an empty list.
            _listState.tryEmit(ByobUiEvent.Success(emptyList<VasListItemModel>()))
        }
    }

    /**
     * Copies the list but shares the items, then sets the loader flag on every item with the same
     * type before republishing.
     */
    private fun setItemLoading(info: VasListItemModel) {
        val updatedList = vasItemsList.toList()
        for (item in updatedList) {
            if (item.type == info.type) item.showItemLoader = true
        }
        publishVasItems(updatedList)
    }

    /**
     * Maps the server type string to a row layout; null and unknown types fall to NORMAL_TYPE. For
     * example, "IR-Postpaid-Voice" maps to IR_PREPAID, but "IR-Prepaid-Data" is not listed and
     * becomes NORMAL_TYPE.
     */
    private fun resolveItemType(type: String?): MyAccountListItemType {
        return when (type) {
            "ID" -> MyAccountListItemType.TOGGLE_TYPE
            "ISD" -> MyAccountListItemType.NORMAL_TYPE
            "data" -> MyAccountListItemType.TOGGLE_TYPE
            "balance_saver" -> MyAccountListItemType.TOGGLE_TYPE
            "full_balance" -> MyAccountListItemType.TOGGLE_TYPE
            "my_subscriptions" -> MyAccountListItemType.NORMAL_TYPE
            "my_history" -> MyAccountListItemType.NORMAL_TYPE
            "DI_setting" -> MyAccountListItemType.DOWNLOAD_TYPE
            "IR" -> MyAccountListItemType.IR_PREPAID
            "IR-Postpaid-Voice" -> MyAccountListItemType.IR_PREPAID
            "pin_puk" -> MyAccountListItemType.NORMAL_TYPE
            else -> MyAccountListItemType.NORMAL_TYPE
        }
    }

    /**
     * A null usage leaves subtitles untouched. For example, data "2", sms "" and call "1" with the
     * count at "0" give "3 Packages Subscribed - 0 Active Services".
     */
    private fun updateSubscriptionSubtitles(items: List<VasListItemModel>?, cumulativeUsage: CumulativeUsage?) {
        if (cumulativeUsage == null) return
        for (item in items ?: emptyList()) {
            if (item.type == "my_subscriptions") {
                val totalPackages = buildPackagesSubscribedText(cumulativeUsage)
                item.subTitle = "$totalPackages - $activeServicesCount Active Services"
            }
        }
    }

    /**
     * Publishes vas items to both the mutable list and the vasListState StateFlow.
     */
    private fun publishVasItems(newVasItems: List<VasListItemModel>) {
        // viewModelScope uses the immediate main dispatcher. Called from the main thread this runs
        // in place; called from IO threads it is posted to the main thread, so the caller returns
        // before the list changes.
        viewModelScope.launch {
            if (vasItemsList.isNotEmpty()) {
                vasItemsList.clear()
            }
            vasItemsList.addAll(newVasItems)
            _vasListState.update {
                newVasItems.filter {
                    it.type == "IR-Prepaid-Data" ||
                    it.type == "IR" ||
                    it.type == "IR-Postpaid-Voice" ||
                    it.type == "IR-Postpaid-Data"
                }
            }
            // Update dialog state
            val vasList = vasListStateFlow.value
            // True when any roaming data item, prepaid or postpaid, has toogle "1". The next flag
            // does the same for IR and IR-Postpaid-Voice.
            val lataDataToogle = vasList.any {
                (it.type == "IR-Prepaid-Data" || it.type == "IR-Postpaid-Data")
                        && it.toogle == "1"
            }
            val irToogle = vasList.any {
                (it.type == "IR" || it.type == "IR-Postpaid-Voice")
                        && it.toogle == "1"
            }
            _dialogState.update { it.copy(lataDataToogle, irToogle) }

      }

    }

    /**
     * Every row with the item's type stops loading, and its toogle follows actionTypeValue, while
     * the count moves by the row's own actionType. Example: actionTypeValue "subscribe", row
     * actionType "subscribe", type "data", count "2" gives toogle "1" and count "3". A
     * balance_saver row gets its toogle but leaves the count alone, and decrements stop at zero.
     */
    private fun updateToggleState(context: Context?, info: VasListItemModel, actionTypeValue: String, result: Any) {
        val updatedList = vasItemsList.toList()
        for (item in updatedList) {
            if (item.type == info.type) {
                item.showItemLoader = false
            if (actionTypeValue == "subscribe") {
                item.toogle = "1"
            } else {
                    item.toogle = "0"
                }
                // Runs once per matching row, so two rows of the same type log two success events.
                trackSubscriptionSuccess(actionTypeValue, info)
                if (item.type != "balance_saver") {
                    var count = activeServicesCount?.toInt() ?: 0
                            if (item.actionType == "subscribe") {
                    count++
                } else if (count > 0) {
                    count--
                }
                activeServicesCount = count.toString()
                }
            }
        }
        publishVasItems(updatedList)
    }

    /**
     * info.title must be non-null, or this throws.
     */
    private fun trackSubscriptionSuccess(actionTypeValue: String, info: VasListItemModel) {
        val event = if (actionTypeValue == "subscribe") AnalyticsEvents.subscribeEvent() else AnalyticsEvents.unsubscribeEvent()
        Analytics.logSubscriptionEvent(event, info.title!!, AnalyticsEvents.successStatus(), "Success")
    }

    /**
     * Acts only for unsubscribes and items with a type. It stores the current time in milliseconds
     * under the type joined with the MSISDN; with no user, Kotlin string concatenation appends
     * "null".
     */
    private fun recordUnsubscribe(context: Context?, info: VasListItemModel) {
        if (info.actionType != "unsubscribe") return
        val productType = info.type ?: return
        val user = DataManager.getInstance().getUserData(context)
        val key = productType + user?.msisdn
        PreferenceStore.putString(context, key, System.currentTimeMillis().toString())
    }

    // Account list filtering helpers
    private fun filterOfficialPostpaidItems(data: List<VasListItemModel>?): List<VasListItemModel> {
        if (data == null) return emptyList()
        // Keeps IR-Postpaid-Voice, IR-Postpaid-Data and Increase-Credit-Limit, but drops ID, which
        // filterPostpaidVasItems keeps.
        return data.filter {
            it.type != "ISD" && it.type != "ID" &&
                    it.type != "IR" && it.type != "full_balance" &&
                    it.type != "IR-Prepaid-Data" && it.type != "data" &&
                    it.type != "DI_setting" && it.type != "balance_saver"
        }
    }


    private fun filterPrepaidItems(data: List<VasListItemModel>?): List<VasListItemModel> {
        if (data == null) return emptyList()
        // Prepaid users keep IR, IR-Prepaid-Data, balance_saver and full_balance, and lose every
        // postpaid roaming item and Increase-Credit-Limit.
        return data.filter {
            it.type != "ISD" && it.type != "ID" &&
                it.type != "data" && it.type != "IR-Postpaid-Data" &&
                it.type != "IR-Postpaid-Voice" && it.type != "DI_setting" &&
                it.type != "Increase-Credit-Limit"
        }
    }

    private fun filterPostpaidVasItems(data: List<VasListItemModel>?): List<VasListItemModel> {
        if (data == null) return emptyList()
        // Postpaid users keep ID, both IR-Postpaid types and Increase-Credit-Limit.
        return data.filter {
            it.type != "IR" && it.type != "balance_saver" &&
                it.type != "ISD" && it.type != "full_balance" &&
                it.type != "IR-Prepaid-Data" && it.type != "data" &&
                it.type != "DI_setting"
        }
    }

    // CumulativeUsage helpers
    private fun buildPackagesSubscribedText(cumulativeUsage: CumulativeUsage?): String {
        // Each count is parsed only when StringUtils reports it non-empty; otherwise it counts as
        // zero. For example, "1", "" and "" sum to 1, giving "1 Package Subscribed", while a total
        // of 0 gives "0 Packages Subscribed".
        val dataPackages = if (StringUtils.isNonEmpty(cumulativeUsage?.data?.ttlPackages)) {
            cumulativeUsage?.data?.ttlPackages?.toInt()
        } else 0

        val smsPackages = if (StringUtils.isNonEmpty(cumulativeUsage?.sms?.ttlPackages)) {
            cumulativeUsage?.sms?.ttlPackages?.toInt()
        } else 0

        val callPackages = if (StringUtils.isNonEmpty(cumulativeUsage?.call?.ttlPackages)) {
            cumulativeUsage?.call?.ttlPackages?.toInt()
        } else 0

        val total = (dataPackages ?: 0) + (smsPackages ?: 0) + (callPackages ?: 0)
        return if (total != 1) "$total Packages Subscribed" else "$total Package Subscribed"
    }

    /**
     * Stores the downloaded bill content as a PDF file named after the current time.
     */
    fun saveBillPdf(billByteString: String, context: Context) {
        // Content that StringUtils reports as empty saves and opens nothing.
        if (StringUtils.isNonEmpty(billByteString)) {
            AppLogger.log("PDF: ", billByteString.toString())
            // The millisecond timestamp makes each saved bill's name distinct, and the same name
            // is then used to open the file just written.
            val fileName = "HistoryFile:${System.currentTimeMillis()}.pdf"
            StringUtils.saveBase64File(billByteString, fileName, context)
            StringUtils.openFile(fileName, context)
        }
    }
    override fun onCleared() {
        super.onCleared()
        // Releases the repository's data when the ViewModel is destroyed.
        repository?.clearData()
    }
}
