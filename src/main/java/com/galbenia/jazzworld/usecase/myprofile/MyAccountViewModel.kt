/*
 * Backs the account screen by loading a list of value-added service items, giving each a row type,
 * filtering it by account type and posting it through vasList, while a toggle sends a subscribe or
 * unsubscribe request and updates the matching row. A list comes from the repository or from a
 * bundled asset, then passes through assignViewTypes, getBarringData, filterAccountList and
 * applyUsageSubtitles before it is posted. Subscribe callbacks are launched on the main thread as
 * task objects, and onSubscribeSuccess and onSubscribeFailure edit the rows of the currently
 * posted list and post it again. accountType must be set, by getMyAccountsList or
 * requestForDashboardData, before filtering, since it picks the filter branch. activeCount is
 * shared between the asset load and the toggle handlers, and onCleared disposes the repository and
 * cancels the coroutine scope.
 */
package com.galbenia.jazzworld.usecase.myprofile

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.RequestSources
import com.galbenia.jazzworld.analytics.ToggleEvents
import com.galbenia.jazzworld.appmodels.myaccount.model.myaccount.MyAccountListItemType
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.appmodels.myaccount.barringdata.BarringDataResponse
import com.galbenia.jazzworld.data.model.simdetails.SimDetailData
import com.galbenia.jazzworld.data.model.simdetails.SimDetailResponse
import com.galbenia.jazzworld.network.genericapis.SubscribeUnSubsscribeApi
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ErrorState
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.usecase.dashboard.models.response.CumulativeUsage
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.Event
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Tools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import repository.AccountRepository
import uistate.UiDataState

class MyAccountViewModel(application: Application) :
    AndroidViewModel(application) {

    /**
     * Backing store for vasList; each post wraps the list in a new Event so the screen handles
     * each list once, and the toggle handlers read the list back from it.
     */
    internal val mutableVasList =
        MutableLiveData<Event<UiDataState<List<VasListItemModel>>>>()
    val vasList: LiveData<Event<UiDataState<List<VasListItemModel>>>> =
        mutableVasList

    /**
     * Backing store for simDetail, written only by getSimDetails in this class.
     */
    internal val mutableSimDetail =
        MutableLiveData<Event<UiDataState<SimDetailData>>>()
    val simDetail: LiveData<Event<UiDataState<SimDetailData>>> =
        mutableSimDetail

    private val mutableSelectedItem =
        MutableLiveData<Event<VasListItemModel>>()
    val selectedItem: LiveData<Event<VasListItemModel>> =
        mutableSelectedItem

    /**
     * Carries the toast text and a second string; every toast posted in this class sets the second
     * string to "".
     */
    private val mutableToast =
        MutableLiveData<Event<Pair<String, String?>>>()
    val toastMessage: LiveData<Event<Pair<String, String?>>> =
        mutableToast
    /**
     * This class only ever writes 0 here: after a filtered list is posted and on both success and
     * failure of the asset load.
     */
    val error_value=ObservableField<Int>()
    var cumulativeUsage: CumulativeUsage? = null

    /**
     * Runs repository calls on the IO dispatcher; the SupervisorJob keeps one failed child from
     * cancelling the others, and the whole scope is cancelled in onCleared.
     */
    internal val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Number of active services kept as text, taken from the asset response and raised or lowered
     * by one on each toggle success.
     */
    internal var activeCount: String? = "0"
    /**
     * Chooses which filter branch filterAccountList uses; set before each list or dashboard
     * request.
     */
    internal var accountType: String = ""

    /**
     * Nullable so onCleared can drop it; any request made after that is skipped by the safe calls.
     */
    internal var repository: AccountRepository? = AccountRepository(application)

    /**
     * postValue lets this be called from any thread; the value reaches observers on the main
     * thread.
     */
    fun selectItem(info: VasListItemModel) {
        mutableSelectedItem.postValue(
            Event(
                info
            )
        )
    }

    /**
     * Maps a service type to its row layout, for example "balance_saver" to TOGGLE_TYPE and
     * "DI_setting" to DOWNLOAD_TYPE, while a null or unknown type gets NORMAL_TYPE.
     */
    private fun resolveViewType(type: String?): MyAccountListItemType {
        return when (type) {
            "full_balance" -> {
                MyAccountListItemType.TOGGLE_TYPE
            }
            "balance_saver" -> {
                MyAccountListItemType.TOGGLE_TYPE
            }
            "pin_puk" -> {
                MyAccountListItemType.NORMAL_TYPE
            }
            "ISD" -> {
                MyAccountListItemType.NORMAL_TYPE
            }
            "my_subscriptions" -> {
                MyAccountListItemType.NORMAL_TYPE
            }
            "my_history" -> {
                MyAccountListItemType.NORMAL_TYPE
            }
            "DI_setting" -> {
                MyAccountListItemType.DOWNLOAD_TYPE
            }
            "data" -> {
                MyAccountListItemType.TOGGLE_TYPE
            }
            "ID" -> {
                MyAccountListItemType.TOGGLE_TYPE
            }
            "IR" -> {
                MyAccountListItemType.TOGGLE_TYPE
            }
            "IR-Postpaid-Data" -> {
                MyAccountListItemType.TOGGLE_TYPE
            }
            "IR-Postpaid-Voice" -> {
                MyAccountListItemType.TOGGLE_TYPE
            }
            "IR-Prepaid-Data" -> {
                MyAccountListItemType.TOGGLE_TYPE
            }
            else -> {
                // added by default if no type is found
                MyAccountListItemType.NORMAL_TYPE
            }
        }
    }

    /**
     * Turns on the spinner for every row whose type matches info before a toggle request;
     * onSubscribeSuccess and onSubscribeFailure set it back to false.
     */
    private fun setItemLoading(info: VasListItemModel) {
        // contentIfNotHandled marks the current event as handled (the screen's observer keeps its own
        // mark), so the view model takes each posted list once. If the event was already handled this
        // returns null and nothing is marked or posted.
        val newVasList = vasList.value?.contentIfNotHandled()?.data
        newVasList?.apply {
            forEach {
                if (it.type == info.type) {
                    it.showItemLoader = true
                }
            }
            // The same item objects are posted again in a new Event with loading false, so the
            // list stays on screen and the spinner shows.
            mutableVasList.postValue(Event(UiDataState(newVasList, false)))
        }
    }

    fun statusSubUnsub(context: Context?, info: VasListItemModel) {
        // With no context or no network the method returns without a toast, a spinner or a
        // request.
        if (context != null) {
            if (Tools.isNetworkConnected(getApplication())) {

                // The product code is passed both as product code and as service code.
                val offerData = OfferObject(productCode = info.productCode, serviceCode = info.productCode)
                //Subscribe Offer

                val actionType = info.actionType ?: ""
                // The spinner is set before the request so it shows while the call is pending.
                setItemLoading(info)
                SubscribeUnSubsscribeApi.requestOfferSubscribeUnSubscribe(
                    context,
                    RequestSources.getSourceId(),
                    offerData,
                    actionType,
                    RequestSources.getSourceId(),
                    object :
                        SubscribeUnSubsscribeApi.OnSubscribeOnSubscribeListener {
                        // The result may arrive on any thread, so the task is launched on
                        // Dispatchers.Main, the thread LiveData requires for setting value
                        // directly.
                        override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse?) {
                            coroutineScope.launch(
                                Dispatchers.Main,
                                block = MyAccountSubscribeSuccessTask(
                                    this@MyAccountViewModel,
                                    context,
                                    info,
                                    result,
                                    actionType
                                )
                            )
                        }

                        override fun onSubscribeUnSubscribeFailure(failureMessage: String) {
                            coroutineScope.launch(
                                Dispatchers.Main,
                                block = MyAccountSubscribeFailureTask(
                                    this@MyAccountViewModel,
                                    info,
                                    failureMessage
                                )
                            )
                        }

                        // The network error text is read here, while the context is still at hand,
                        // and passed to the task.
                        override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
                            val networkError = context.getString(R.string.error_msg_network)
                            coroutineScope.launch(
                                Dispatchers.Main,
                                block = MyAccountSubscribeNetworkFailureTask(
                                    this@MyAccountViewModel,
                                    info,
                                    networkError
                                )
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * Takes the posted list once through contentIfNotHandled; if it was already taken, nothing
     * changes and no toast is shown or cache cleared.
     */
    internal fun onSubscribeSuccess(
        context: Context?,
        info: VasListItemModel, response: SubUnsubscribeOfferResponse?,
        actionType: String
    ) {
        if (context == null) {
            return
        }

        val newVasList = vasList.value?.contentIfNotHandled()?.data
        // The server message is used only when no row matches info.type, since a match replaces
        // the toast with the title and turned on or off text.
        val newMessage = Tools.firstNonEmpty(
            response?.msg, response?.responseDesc
        )
        var toastPair = Pair(newMessage, "")
        if (newVasList != null) {

            // On unsubscribe the current time in milliseconds is stored under the item's type as a
            // string.
            if (info.actionType.equals("unsubscribe")) {
                info.type?.let {
                    IslamicSettingsStore.putString(
                        context,
                        it,
                        System.currentTimeMillis().toString()
                    )
                }
            }

            newVasList.forEach { myAccountListItemModel ->

                if (myAccountListItemModel.type == info.type) {
                    myAccountListItemModel.showItemLoader = false
                    // Only "subscribe" turns the row on ("1"); any other action type turns it off
                    // ("0").
                    if (actionType == "subscribe") {
                        toastPair = Pair(
                            myAccountListItemModel.title + " " + context.getString(R.string.has_been_turned_on),
                            ""
                        )
                        myAccountListItemModel.toogle = "1"
                        LogEvents.logToggleEvent(
                            ToggleEvents.turnOnEvent(),
                            info.title!!,
                            ToggleEvents.successScreen(), ""
                        )
                    } else {
                        toastPair = Pair(
                            myAccountListItemModel.title + " " + context.getString(R.string.has_been_turned_off),
                            ""
                        )
                        myAccountListItemModel.toogle = "0"
                        LogEvents.logToggleEvent(
                            ToggleEvents.turnOffEvent(),
                            info.title!!,
                            ToggleEvents.successScreen(), ""
                        )
                    }
                    // The active count skips balance_saver and follows the row's own action type,
                    // for example "3" becomes "4" on subscribe, while "0" stays "0" on
                    // unsubscribe.
                    if (myAccountListItemModel.type != "balance_saver") {
                        var count = activeCount?.toInt() ?: 0
                        if (myAccountListItemModel.actionType == "subscribe") {
                            count += 1
                        } else if (count > 0) {
                            count -= 1
                        }
                        activeCount = count.toString()
                        newVasList.forEach {
                            if (it.type == "my_subscriptions") {
                                // Keeps the subtitle text before the first "-" and appends the new
                                // count, for example "2 packages - 3 active" becomes "2 packages
                                // - 4 active".
                                it.subTitle = it.subTitle?.split("-")?.get(0) + " - " +
                                        activeCount + " " +
                                        context.getString(
                                            R.string.active_services
                                        )
                            }
                        }
                    }
                }
            }
            // The toast is set directly because this runs on the main thread, while the list is
            // posted; both reach the screen as new Events.
            mutableToast.value = Event(toastPair)
            mutableVasList.postValue(Event(UiDataState(newVasList, false)))
            // Clears the cached listing under this key so a later load does not return the toggle
            // states from before this change.
            NetworkCacheManager.clearCacheData(
                context,
                "key_my_account_vas_listing"
            )
        }
    }

    /**
     * Clears the spinner on matching rows but leaves the toggle value as it was, so the row keeps
     * its earlier state.
     */
    internal fun onSubscribeFailure(info: VasListItemModel, newMessage: String) {
        val newVasList = vasList.value?.contentIfNotHandled()?.data
        var toastPair = Pair(newMessage, "")
        if (Tools.isValidValue(newMessage)) {
            toastPair = Pair(newMessage, "")
        }

        newVasList?.let {
            it.forEach { myAccountListItemModel ->
                if (myAccountListItemModel.type == info.type) {
                    myAccountListItemModel.showItemLoader = false
                }
            }
            mutableVasList.postValue(Event(UiDataState(newVasList, false)))
        }

        // The logged event follows the row's current toggle: "0" logs a turn-off attempt and any
        // other value logs a turn-on attempt.
        LogEvents.logToggleEvent(
            if (info.toogle == "0") ToggleEvents.turnOffEvent() else ToggleEvents.turnOnEvent(),
            info.title!!,
            ToggleEvents.failureScreen(),
            newMessage
        )
        mutableToast.value = Event(toastPair)
    }

    /**
     * Records the account type and fetches dashboard data on the IO scope, passing the response to
     * MyAccountDashboardResponseHandler.
     */
    fun requestForDashboardData(
        context: Context?,
        type: String,
        selfWidgetOff: Int
    ) {
        accountType = type
        coroutineScope.launch {
            repository?.getDashboardData(
                selfWidgetOff,
                MyAccountDashboardResponseHandler(
                    this@MyAccountViewModel,
                    context
                )

            )
        }

    }

    /**
     * The repository is disposed and set to null first, so later calls skip it, and then the scope
     * is cancelled to stop pending work.
     */
    override fun onCleared() {
        super.onCleared()
        repository?.dispose()
        repository = null
        coroutineScope.cancel()
    }

    /**
     * Loads my accounts based on account type.
     */
    fun getMyAccountsList(context: Context?, type: String) {
        // accountType is set before the launch so the later filter step sees the type that was
        // requested.
        accountType = type
        coroutineScope.launch {
            repository?.getMyAccounts(
                accountType,
                MyAccountListResponseHandler(
                    this@MyAccountViewModel,
                    context
                )
            )
        }
    }

    /**
     * Used when a list must not be reused by the toggle handlers; the screen's own copy of the
     * event is untouched.
     */
    internal fun clearVasListLoader() {
        // Only the data field of the pending event is nulled, and nothing is posted. Because
        // contentIfNotHandled marks the event handled, the view model does not take it again.
        val newVasList = vasList.value?.contentIfNotHandled()
        newVasList?.data = null

    }

    /**
     * Every outcome other than Loading leads to filterAccountList, so the list is posted whether
     * or not barring data arrives.
     */
    private fun getBarringData(
        context: Context?,
        accountList: List<VasListItemModel>?
    ) {

        // On Loading the list is left as it is. A successful response whose toggle is not a valid
        // value is still filtered and shown, just without a barring toggle value.
        repository?.getBarringData {

            when (it) {
                is ApiResources.Loading -> {


                }
                is ApiResources.Success<BarringDataResponse> -> {


                    val toogle = it.data?.data?.toogle

                    if(Tools.isValidValue(toogle)) {

                        // The toggle is passed positionally as toogleValue; the other branches
                        // fall back to the default "".
                        filterAccountList(context, toogle, accountList)
                    } else {
                        filterAccountList(
                            context,
                            accountList = accountList
                        )
                    }

                }
                is ApiResources.Failure<BarringDataResponse> -> {

                    filterAccountList(
                        context,
                        accountList = accountList
                    )
                }
                else -> Unit
            }
        }

    }

    /**
     * Filters account list based on supported VAS services
     * and applies the barring toggle value.
     */
    internal fun filterAccountList(
        context: Context?,
        toogleValue: String? = "",
        accountList: List<VasListItemModel>?
    ) {


        // Dashboard data saved in preferences supplies the usage totals for the subscriptions
        // subtitle.
        val data = AppPreferences.instance.dashboardData

        // The official postpaid check comes first and wins over accountType; if no branch matches,
        // nothing is posted and vasList keeps its last value.
        if (DataManager.instance.isPostpaidOffcial()) {

            // Official postpaid keeps, for example, "IR-Postpaid-Data", "pin_puk" and
            // "my_subscriptions", and drops the eight types listed.
            val list = accountList?.filter {
                it.type != "ISD" &&
                        it.type != "ID" &&
                        it.type != "IR" &&
                        it.type != "full_balance" &&
                        it.type != "IR-Prepaid-Data" &&
                        it.type != "data" &&
                        it.type != "DI_setting" &&
                        it.type != "balance_saver"

            }

            applyUsageSubtitles(
                context,
                list?.toMutableList(),
                data?.postpaid?.cumulativeUsage,
                toogleValue
            )
        } else if (accountType == AppConstants.prepaidType()) {

            // Prepaid keeps "IR", "IR-Prepaid-Data", "full_balance" and "balance_saver", which the
            // postpaid branches drop.
            val list = accountList?.filter {
                it.type != "ISD" &&
                        it.type != "ID" &&
                        it.type != "data" &&
                        it.type != "IR-Postpaid-Data" &&
                        it.type != "IR-Postpaid-Voice" &&
                        it.type != "DI_setting"
            }
            applyUsageSubtitles(
                context,
                list?.toMutableList(),
                data?.prepaid?.cumulativeUsage,
                toogleValue
            )

        } else if (accountType == AppConstants.postpaidType()) {

            // Regular postpaid keeps "ID" and the postpaid roaming types, unlike the official
            // postpaid branch, which drops "ID".
            val list = accountList?.filter {
                it.type != "IR" &&
                        it.type != "balance_saver" &&
                        it.type != "ISD" &&
                        it.type != "full_balance" &&
                        it.type != "IR-Prepaid-Data" &&
                        it.type != "data" &&
                        it.type != "DI_setting"
            }

            applyUsageSubtitles(
                context,
                list?.toMutableList(),
                data?.postpaid?.cumulativeUsage,
                toogleValue
            )
        }


    }

    /**
     * Edits the filtered items in place, then posts them; a null list is posted as a UiDataState
     * with null data.
     */
    private fun applyUsageSubtitles(
        context: Context?,
        filteredAccountList: List<VasListItemModel>?,
        cumulativeUsage: CumulativeUsage?,
        toogleValue: String?
    ) {

        filteredAccountList?.forEach { vasListItemModel ->

            if (vasListItemModel.type == "my_subscriptions" && cumulativeUsage != null) {
                vasListItemModel.subTitle = buildPackagesSummary(context, cumulativeUsage) +
                        " - " + activeCount + " " + context?.getString(
                    R.string.active_services
                )
            }

            if (vasListItemModel.type == "ISD") {

                val dashboardData = AppPreferences.instance.dashboardData


                val unpaidBill = dashboardData?.postpaid?.bill?.unpaid
                    ?: "0"
                vasListItemModel.subTitle += " :Rs $unpaidBill"


            }

            if (Tools.isValidValue(toogleValue)) {
                if (vasListItemModel.type == "data") {
                    vasListItemModel.toogle = toogleValue
                }
            }
        }
        // Set just before the post, so the error flag is 0 whenever a filtered list is shown.
        error_value.set(0)
        mutableVasList.postValue(Event(UiDataState(filteredAccountList, false)))
    }

    /**
     * Adds the package totals of data, sms and call, treating missing or invalid totals as 0, for
     * example "2", "" and "1" give "3" with the plural text.
     */
    internal fun buildPackagesSummary(context: Context?, cumulativeUsage: CumulativeUsage?): String {

        val tools = Tools
        val data = cumulativeUsage?.data
        val sms = cumulativeUsage?.sms
        val call = cumulativeUsage?.call

        val dataCount = if (tools.isValidValue(data?.ttlPackages)) {
            data?.ttlPackages?.toInt()
        } else 0

        val smsCount = if (tools.isValidValue(sms?.ttlPackages)) {
            sms?.ttlPackages?.toInt()
        } else 0

        val callCount = if (tools.isValidValue(call?.ttlPackages)) {
            call?.ttlPackages?.toInt()
        } else 0

        val totalCount = (dataCount ?: 0) + (smsCount ?: 0) + (callCount ?: 0)

        // Only a total of exactly 1 uses the singular text; 0 uses the plural.
        return if (totalCount == 1) {
            "$totalCount ${context?.getString(R.string.package_subscribed)}"
        } else {
            "$totalCount ${context?.getString(R.string.packages_subscribed)}"
        }
    }

    /**
     * Assigns view types to VAS items and
     * triggers barring data fetch.
     */
    internal fun assignViewTypes(
        context: Context?,
        accountsList: List<VasListItemModel>?
    ) {
        // A null list posts nothing and skips the barring request.
        if (accountsList != null) {
            accountsList.forEach {
                it.viewType = resolveViewType(it.type)
            }
            getBarringData(
                context,
                accountsList
            )
        }
    }

    /**
     * Loading shows the spinner; Success stores the count and passes the list on; Failure posts
     * the error state with loading off.
     */
    internal fun getMyAccountFromAsset(context: Context?) {
        repository?.getMyAccountFromAsset {

            when (it) {
                is ApiResources.Loading -> {
                    mutableVasList.postValue(
                        Event(
                            UiDataState(
                                isLoading = true
                            )
                        )
                    )
                }
                is ApiResources.Success<MyAccountResponse> -> {
                    error_value.set(0)
                    // A null count sets activeCount to null, which onSubscribeSuccess treats as 0.
                    activeCount = it.data?.data?.count

                    // If the response has no list, only the loading state has been posted.
                    it.data?.data?.vasList?.let { accountList ->
                        assignViewTypes(
                            context,
                            accountList
                        )
                    }
                }
                is ApiResources.Failure<MyAccountResponse> -> {
                    error_value.set(0)
                    mutableVasList.postValue(
                        Event(UiDataState(isLoading = false, errorState = it.errorState))
                    )
                }
                else -> Unit
            }

        }

    }
    /**
     * Posts loading, then the SIM detail data or a new ErrorState built from the failure's message
     * and code.
     */
    fun getSimDetails() {
        repository?.getSimDetails() {

            when (it) {
                is ApiResources.Loading -> {
                    mutableSimDetail.postValue(
                        Event(
                            UiDataState(
                                isLoading = true
                            )
                        )
                    )
                }
                is ApiResources.Success<SimDetailResponse> -> {

                    mutableSimDetail.postValue(
                        Event(
                            UiDataState(
                                it.data?.data,
                                false
                            )
                        )
                    )

                }
                is ApiResources.Failure<SimDetailResponse> -> {
                    mutableSimDetail.postValue(
                        Event(
                            UiDataState(
                                isLoading = false,
                                errorState = ErrorState(
                                    it.errorState?.errorMessage,
                                    it.errorState?.errorCode
                                )
                            )
                        )
                    )
                }
                else -> Unit
            }

        }

    }
}
