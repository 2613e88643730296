/*
 * Backs a build-your-own-bundle screen. At creation it loads incentive options, then turns the
 * options of the selected validity into lists of selectable values. Each value change is priced
 * through a remote check, and either the built bundle or a saved one can be subscribed. Selection
 * lives in one MyobBundleUiData state flow plus the private _validity string; price checks and
 * subscribes read both when a request starts, and a price answer compares against them again when
 * it arrives. The callbacks written here do not change view-model state themselves but launch
 * helper lambdas on viewModelScope, handing them this view model and the response. Saved offers
 * are listed, deleted and recoloured through their own data sources and flows, and popups are
 * plain state flows the screen observes.
 */
package app.britelio

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.analytics.ScreenNames2
import app.balance.model.TryAgainPopupData
import app.dailyreward.events.DataState
import game2.GeneralPopupData
import app.popup.PopUpOpenCloseAndDataModel
import app.ui.theme.offerGradientAccent
import app.ui.theme.offerGradientEnd
import app.ui.theme.offerGradientMiddle
import app.ui.theme.offerGradientStart
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.dashboard.models.response.Balance
import com.galbenia.jazzworld.usecase.dashboard.models.response.CallItem
import com.galbenia.jazzworld.usecase.dashboard.models.response.InternetItem
import com.galbenia.jazzworld.usecase.dashboard.models.response.SmsItem
import com.galbenia.jazzworld.appmodels.byob.ByobNewOfferModel
import com.galbenia.jazzworld.appmodels.byob.ByobNewOfferObject
import com.galbenia.jazzworld.appmodels.byob.ByobSavedOffersResponse
import com.galbenia.jazzworld.appmodels.byob.JazzByobIncentivesResponse
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.response.ByobCheckPriceSubscribeResponse
import com.galbenia.jazzworld.data.appmodels.myob.delete.ByobSavedDeleteResponse
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferAttribute
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserBalanceModel
import com.galbenia.jazzworld.data.network.genericapis.ByobSubscribeAndCheckPriceApi
import com.galbenia.jazzworld.data.network.genericapis.myob.ByobOfferInsentivesRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myob.DeleteSaveBundlesListeners
import com.galbenia.jazzworld.data.network.genericapis.myob.DeleteSavedBundleRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myob.SaveBundlesListeners
import com.galbenia.jazzworld.data.network.genericapis.myob.SavedBundleRemoteDataSource
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import subscription.SubscriptionConfirmationData

class ByobViewModel(
    private val offerIncentivesSource: ByobOfferInsentivesRemoteDataSource,
    private val savedBundleSource: SavedBundleRemoteDataSource,
    private var deleteSavedBundleSource: DeleteSavedBundleRemoteDataSource
) : ViewModel() {

    /**
     * Price-check state: Loading while incentives load, and an internet error when a check or
     * subscribe cannot start offline.
     */
    internal val _priceCheckStateFlow = MutableStateFlow<DataState>(DataState.Idle)
    val priceCheckStateFlow: StateFlow<DataState> = _priceCheckStateFlow
    internal val _deleteStateFlow = MutableStateFlow<DataState>(DataState.Idle)
    val deleteStateFlow: StateFlow<DataState> = _deleteStateFlow
    /**
     * Despite its name, this flow also carries Loading when a request starts and Success after a
     * good price check, as well as error messages.
     */
    internal val _errorStateFlow = MutableStateFlow<DataState>(DataState.Idle)
    val errorEventsFlow: StateFlow<DataState> = _errorStateFlow

    /**
     * One model per validity option, as received from the incentives source; mainValidityIndex
     * indexes into this list.
     */
    internal val _myobNewIncentivesList = mutableStateListOf<ByobNewOfferModel>()
    internal val _termsAndConditionsLabel = MutableStateFlow("")
    val termLabelStateFlow = _termsAndConditionsLabel.asStateFlow()
    internal val _savedOffersStateFlow = MutableStateFlow<DataState>(DataState.Idle)
    val savedOffersStateFlow: StateFlow<DataState> = _savedOffersStateFlow
    /**
     * Backing list for the saved-offer cards; removeSavedOffer rebuilds it and recolours the
     * remaining cards.
     */
    internal val _savedOffersList = mutableStateListOf<OfferObject>()
    val savedOffersList: List<OfferObject> = _savedOffersList
    /**
     * Rebuilt by updateIncentiveSelection: the validity choices first, then the data, on-net,
     * off-net and SMS value lists of the selected model.
     */
    private val _offerIncentiveObjectList = mutableStateListOf<ByobNewOfferObject>()
    val offerIncentiveObjectList: List<ByobNewOfferObject> = _offerIncentiveObjectList
    /**
     * Validity value sent with every price check and subscribe. It starts at "1" and is changed
     * only by selectProgressValidity and onSavedBundleConfirm, not through the bundle state flow.
     */
    private var _validity = "1"
    private val _alertPopupStateFlow = MutableStateFlow(TryAgainPopupData())
    val alertPopupStateFlow = _alertPopupStateFlow
    /**
     * Holds the current values per incentive, the shown price, whether subscribe is enabled and
     * the clear-slider flag; values are strings, and "0" means nothing chosen.
     */
    private val _myobBundleData = MutableStateFlow(MyobBundleUiData())
    val myobBundleStateFlow: StateFlow<MyobBundleUiData> = _myobBundleData

    private val _offerObject = MutableStateFlow(SubscriptionConfirmationData())

    private val _isLoadingFlow = MutableStateFlow(false)
    /**
     * Its offerObject is the saved bundle that onSavedBundleConfirm and subscribeToSaveBundle act
     * on.
     */
    private val _popUpOpenCloseStateFlow = MutableStateFlow(PopUpOpenCloseAndDataModel())
    val popUpOpenCloseStateFlow: StateFlow<PopUpOpenCloseAndDataModel> = _popUpOpenCloseStateFlow
    /**
     * Confirm-replacement popup; isFromNewBundle tells the screen whether the built bundle or a
     * saved one raised it.
     */
    val alertPopupState = MutableStateFlow(GeneralPopupData())

    private val _melraZoUiState = MutableStateFlow(MelraZoUiState())
    val melraZoUiState = _melraZoUiState.asStateFlow()
    /**
     * Loading starts as soon as the view model is made, so the screen sees Loading before any
     * incentives exist.
     */
    init {
        loadByobOfferIncentives()
    }

    /**
     * Shared by price check and subscribe: the action string picks what the remote call performs,
     * and offerId is only passed on the saved-bundle path.
     */
    private suspend fun requestCheckPriceAndSubscribe(
        context: Context?,
        validity: String,
        mbs: String,
        onNetMin: String,
        offNetMin: String,
        sms: String,
        price: String,
        nameOfBundle: String?,
        action: String,
        screenName: String,
        offerId: String = ""
    ) {
        AppLogger.log("TAG_BYOB_TEST", "requestCheckPriceAndSubscribe Start.. action$action")
        // With no context or no network, an internet error goes to the price-check flow and the
        // option lists for the current validity index are rebuilt before returning; no request is
        // made.
        if (context == null || !AppUtils.isNetworkAvailable(context)) {
            _priceCheckStateFlow.emit(DataState.Error(AppConstants.internetErrorKey))
            updateIncentiveSelection(_myobBundleData.value.mainValidityIndex)
            return
        }
        // Loading goes on the error flow here, while the offline case above reports on the
        // price-check flow.
        _errorStateFlow.emit(DataState.Loading)

        ByobSubscribeAndCheckPriceApi.byobCheckPriceAndSubscribeApi(
            context,
            screenName,
            validity,
            mbs,
            onNetMin,
            offNetMin,
            sms,
            price,
            nameOfBundle,
            action,
            screenName,
            object : ByobSubscribeAndCheckPriceApi.OnSubscribeCheckPriceListener {
                override fun onSubscribeCheckPriceSuccess(result: ByobCheckPriceSubscribeResponse) {
                    // Quick changes have their checks in flight at once, answered in any order: an
                    // answer for choices no longer selected goes on without its price, leaving the amount as it is.
                    val selected = _myobBundleData.value
                    // This compares against _validity and the bundle state as they are when the
                    // answer arrives. Example: data is set to 500 and then to 1000; the answer for
                    // 500 comes after the change, its values differ from the current ones, so its
                    // price is blanked. Only price checks are filtered; subscribe answers always
                    // keep their price.
                    if (action == PRICE_CHECK_ACTION && listOf(validity, mbs, onNetMin, offNetMin, sms) !=
                        listOf(_validity, selected.selectedMBs, selected.selectedOnnetMin, selected.selectedOffnetMin, selected.selectedSMS)
                    ) result.data?.price = ""
                    viewModelScope.launch(
                        block = CheckSubscribePriceLambda(
                            action,
                            this@ByobViewModel,
                            result,
                            validity,
                            nameOfBundle,
                            price
                        )
                    )
                }

                override fun onSubscribeCheckPriceFailure(s: String?) {
                    // The failure text goes in the validity slot of launchPostSubscribeFlows,
                    // together with the original action.
                    launchPostSubscribeFlows(context, s, action)
                }
            },
            offerId
        )
    }

    /**
     * Runs on the IO dispatcher; results come back through ByobListenerAdapter, which is given
     * this view model.
     */
    private fun loadByobOfferIncentives() {
        viewModelScope.launch(Dispatchers.IO) {
            _priceCheckStateFlow.emit(DataState.Loading)
            offerIncentivesSource.requestForByobOfferInsentives(ByobListenerAdapter(this@ByobViewModel))
        }
    }

    /**
     * Expects cache.data to be a JazzByobIncentivesResponse; the cast throws ClassCastException
     * for any other type. An empty or null list keeps the previous options and selection, while
     * the terms label is always replaced, with "" when the response has none.
     */
    internal fun applyIncentivesCache(cache: CacheData<*>) {
        val response = cache.data as JazzByobIncentivesResponse
        if (!response.incentivesList.isNullOrEmpty()) {
            _myobNewIncentivesList.isEmpty()
            _myobNewIncentivesList.clear()
            _myobNewIncentivesList.addAll(response.incentivesList!!)
            // A new list resets the selection to the first validity option.
            updateIncentiveSelection(0)
        }
        _termsAndConditionsLabel.update { response.byobTermsAndConditionsLabel ?: "" }
    }

    /**
     * The keys double as the insentiveType of each option object and decide which bundle field a
     * value writes; the action strings are sent with the remote call.
     */
    companion object {
        private const val VALIDITY_KEY = "validity"
        private const val DATA_KEY = "data"
        private const val ONNET_KEY = "onnet"
        private const val OFFNET_KEY = "offnet"
        private const val SMS_KEY = "sms"
        private const val PRICE_CHECK_ACTION = "pricecheck"
        private const val OFFER_NOT_FOUND_ACTION = "offerNotfound"
        private const val SUBSCRIBE_ACTION = "sub"
        private const val RESUBSCRIBE_ACTION = "resub"

        // Gradient palettes applied in turn to the saved offer cards
        private val PRIMARY_GRADIENT: List<Color> = listOf(offerGradientStart, offerGradientEnd)
        private val SECONDARY_GRADIENT: List<Color> = listOf(offerGradientAccent, offerGradientMiddle)
        private val TERTIARY_GRADIENT: List<Color> = listOf(offerGradientMiddle, offerGradientEnd)

        /**
         * These getters expose the private constants to code outside the class.
         */
        val priceCheckAction: String
            get() = PRICE_CHECK_ACTION
        val offerNotFoundAction: String
            get() = OFFER_NOT_FOUND_ACTION
        val subscribeAction: String
            get() = SUBSCRIBE_ACTION
        val resubscribeAction: String
            get() = RESUBSCRIBE_ACTION

        val validityKey: String
            get() = VALIDITY_KEY
        val dataKey: String
            get() = DATA_KEY
        val onnetKey: String
            get() = ONNET_KEY
        val offnetKey: String
            get() = OFFNET_KEY
        val smsKey: String
            get() = SMS_KEY

        val primaryGradientColors: List<Color>
            get() = PRIMARY_GRADIENT
        val secondaryGradientColors: List<Color>
            get() = SECONDARY_GRADIENT
        val tertiaryGradientColors: List<Color>
            get() = TERTIARY_GRADIENT

    }


    // region Handle Check price response
    internal suspend fun handleCheckPriceResult(
        checkPriceSubscribeResponse: ByobCheckPriceSubscribeResponse?,
        validity: String
    ) {
        // A null response, or a result/response code pair that AppUtils.isSpecialCode rejects,
        // counts as failure. A good code with no data or no price emits nothing, so the error flow
        // keeps its last value.
        if (checkPriceSubscribeResponse == null ||
            !AppUtils.isSpecialCode(
                checkPriceSubscribeResponse.resultCode,
                checkPriceSubscribeResponse.responseCode
            )
        ) {
            handleCheckPriceFailure(checkPriceSubscribeResponse)
        } else if (checkPriceSubscribeResponse.data != null && checkPriceSubscribeResponse.data?.price != null) {
            // A price blanked as stale is "" rather than null, so it reaches here;
            // updatePriceAmount2 ignores the empty string, and Success is still emitted with the
            // request's validity.
            updatePriceAmount2(checkPriceSubscribeResponse.data?.price)
            _errorStateFlow.emit(
                DataState.Success(
                    ByobOfferSuccessData(
                        action = PRICE_CHECK_ACTION,
                        packageValidity = validity,
                        byobCheckPriceSubscribeResponse = checkPriceSubscribeResponse
                    )
                )
            )

        }
    }

    /**
     * Rebuilds the option lists for the current validity, then reports the first valid text of msg
     * and responseDesc; if both are empty, no error is emitted.
     */
    private suspend fun handleCheckPriceFailure(checkPriceSubscribeResponse: ByobCheckPriceSubscribeResponse?) {
        updateIncentiveSelection(_myobBundleData.value.mainValidityIndex)
        val message = AppUtils.firstValidOf(
            checkPriceSubscribeResponse?.msg,
            checkPriceSubscribeResponse?.responseDesc
        )
        if (AppUtils.isNotEmptyString(message)) {
            _errorStateFlow.emit(DataState.Error(message))
        }
    }

    // region Post-subscription flows (fired in parallel)
    internal fun launchPostSubscribeFlows(context: Context?, validity: String?, action: String) {
        // Each lambda gets the same text and action; nothing orders one before the other, so
        // neither may rely on the other's result.
        viewModelScope.launch(block = EmitPriceTextLambda(validity, action, this))

        viewModelScope.launch(block = EmitProductCodeLambda(validity, action, this, context))
    }

    // region Incentives list initialization
    fun updateIncentiveSelection(selectedValidityIndex: Int) {
        // The index is stored before the bounds check, so an out-of-range index is still recorded
        // while the option lists stay as they were.
        _myobBundleData.update {
            it.copy(
                mainValidityIndex = selectedValidityIndex
            )
        }

        // Nothing is built for a negative index or one past the end, which also covers the empty
        // list before incentives load.
        if (selectedValidityIndex < 0 || _myobNewIncentivesList.size <= selectedValidityIndex) return

        val incentivesModel = _myobNewIncentivesList[selectedValidityIndex]
        val objectList = arrayListOf<ByobNewOfferObject>()

        // Call order fixes positions: validity is always first, and data, on-net, off-net and SMS
        // follow only when the model has values for them. Example: a model with only data and SMS
        // gives three objects: validity, data, SMS.
        addValidityObject(objectList)
        addDataObject(incentivesModel, objectList)
        addOnNetObject(incentivesModel, objectList)
        addOffNetObject(incentivesModel, objectList)
        addSmsObject(incentivesModel, objectList)

        // Cleared and then refilled, so observers of the snapshot list see the new options replace
        // the old ones.
        if (_offerIncentiveObjectList.isNotEmpty()) {
            _offerIncentiveObjectList.clear()
        }
        _offerIncentiveObjectList.addAll(objectList)
    }


    /**
     * Gathers validity values from every model, not just the selected one, so the validity chooser
     * lists all options. Models with a null validity are skipped, so positions here match model
     * indices only when none are null.
     */
    private fun addValidityObject(list: ArrayList<ByobNewOfferObject>) {
        val validityList = arrayListOf<String>()
        _myobNewIncentivesList.forEach { model ->
            model.validity?.let { validityList.add(it) }
        }
        list.add(ByobNewOfferObject(validityList, VALIDITY_KEY))
    }

    /**
     * Copies the values into a new ArrayList so the option object does not share the model's list;
     * null or empty lists add nothing. The three helpers below work the same way for on-net,
     * off-net and SMS.
     */
    private fun addDataObject(model: ByobNewOfferModel?, list: ArrayList<ByobNewOfferObject>) {
        model?.data?.takeIf { it.isNotEmpty() }?.let {
            list.add(ByobNewOfferObject(ArrayList(it), DATA_KEY))
        }
    }

    private fun addOnNetObject(model: ByobNewOfferModel?, list: ArrayList<ByobNewOfferObject>) {
        model?.onNetMin?.takeIf { it.isNotEmpty() }?.let {
            list.add(ByobNewOfferObject(ArrayList(it), ONNET_KEY))
        }
    }

    private fun addOffNetObject(model: ByobNewOfferModel?, list: ArrayList<ByobNewOfferObject>) {
        model?.offNetMin?.takeIf { it.isNotEmpty() }?.let {
            list.add(ByobNewOfferObject(ArrayList(it), OFFNET_KEY))
        }
    }

    private fun addSmsObject(model: ByobNewOfferModel?, list: ArrayList<ByobNewOfferObject>) {
        model?.sms?.takeIf { it.isNotEmpty() }?.let {
            list.add(ByobNewOfferObject(ArrayList(it), SMS_KEY))
        }
    }

    // region Top boxes update
    suspend fun onIncentiveSelected(incentiveObject: ByobNewOfferObject?, valueIndex: Int, context: Context?) {
        // valueIndex must be zero or more; the size check below guards only the upper end.
        AppLogger.log("TAG_BYOB_TEST","onIncentiveSelectedTopBoxesUpdate start offerIncentiveObject:$incentiveObject")
        // reset selected progress box value of previously clicked offer incentives in case any
        if(_myobBundleData.value.isClearSlider){
            _myobBundleData.update {
                it.copy(
                    isClearSlider = false
                )
            }
        }
        incentiveObject?.let { incentive ->
            val mainList = incentive.progressList
            // A null entry at the chosen index ends the call with no change.
            if (mainList != null && mainList.size > valueIndex) {
                val selectedValue = mainList[valueIndex]
                if (selectedValue != null && incentive.insentiveType != null) {
                    // The option's type picks the single field to change; a validity object or an
                    // unknown type changes nothing but still goes on to the price step.
                    when (incentive.insentiveType) {
                        DATA_KEY -> _myobBundleData.update { it.copy(selectedMBs = selectedValue) }
                        ONNET_KEY -> _myobBundleData.update { it.copy(selectedOnnetMin = selectedValue) }
                        OFFNET_KEY -> _myobBundleData.update { it.copy(selectedOffnetMin = selectedValue) }
                        SMS_KEY -> _myobBundleData.update { it.copy(selectedSMS = selectedValue) }
                    }

                    //Update amount
                    if ("0" == _myobBundleData.value.selectedMBs &&
                        "0" == _myobBundleData.value.selectedOnnetMin &&
                        "0" == _myobBundleData.value.selectedOffnetMin &&
                        "0" == _myobBundleData.value.selectedSMS
                    ) {
                        // When all four values are "0", no request is sent; the amount becomes "0"
                        // and subscribe is disabled.
                        AppLogger.log("TAG_BYOB_TEST","onIncentiveSelectedTopBoxesUpdate updatePriceAmount(0)")
                        updatePriceAmount2("0")
                    } else {
                        // Any non-zero value sends a price check with the whole current selection
                        // and _validity; price and name are empty because only the price is asked
                        // for.
                        val action = PRICE_CHECK_ACTION
                        AppLogger.log("TAG_BYOB_TEST","onIncentiveSelectedTopBoxesUpdate else.. action$action")
                        val mbs = _myobBundleData.value
                        requestCheckPriceAndSubscribe(
                            context = context,
                            validity = _validity,
                            mbs = mbs.selectedMBs,
                            onNetMin = mbs.selectedOnnetMin,
                            offNetMin = mbs.selectedOffnetMin,
                            sms = mbs.selectedSMS,
                            price = "",
                            nameOfBundle = "",
                            action = action,
                            screenName = ScreenNames2.byobNewOfferScreenValue
                        )
                        // Logs the analytics event once the request has been started; failures
                        // there are swallowed.
                        persistSelection()
                    }
                }
            }
        }
    }

    /**
     * Loading is emitted before the call; each callback launches a lambda on viewModelScope with
     * this view model and the callback's value.
     */
    suspend fun fetchSavedOffers() {
        _savedOffersStateFlow.emit(DataState.Loading)
        savedBundleSource.getSavedOffersList(object : SaveBundlesListeners {
            override fun onFailed(error: String) {
                viewModelScope.launch(block = EmitStatusTextLambda(this@ByobViewModel, error))
            }
            override fun onSuccess(response: ByobSavedOffersResponse?) {
                viewModelScope.launch(block = ApplySavedOffersLambda(this@ByobViewModel, response))
            }
        })
    }


    /**
     * The request uses the user's msisdn and the offer's id, each "" when missing. The local list
     * is not touched here; on success, SaveOffersThenResetLambda gets the offer and the given
     * list.
     */
    suspend fun deleteSavedOffer(offerObject: OfferObject,list: List<OfferObject>) {
        _deleteStateFlow.emit(DataState.Loading)
        var mobileNumber = DataManager.getInstance().getUserData()?.msisdn ?: ""
        val offerId = offerObject.offerId ?: ""
        deleteSavedBundleSource.requestDeleteSavedOfferAPI(mobileNumber, offerId, object : DeleteSaveBundlesListeners {
            override fun onFailed(error: String) {
                viewModelScope.launch(block = EmitTextLambda(this@ByobViewModel, error))
            }
            override fun onSuccess(deleteSubscribeResponse: ByobSavedDeleteResponse?) {
                viewModelScope.launch(block = SaveOffersThenResetLambda(this@ByobViewModel, offerObject, list))
            }
        })

    }

    internal suspend fun removeSavedOffer(offerObject: OfferObject, list: List<OfferObject>) {
        // Filtering uses OfferObject equality, so every entry equal to the removed offer goes, not
        // only the first.
        val remainingOffers = savedOffersList.filter { it != offerObject }
        // With an empty backing list, nothing is rebuilt.
        if (_savedOffersList.isNotEmpty()) {
            _savedOffersList.clear()
            // Cycle the three gradient palettes across the remaining offers
            for (index in remainingOffers.indices) {
                // Colours follow the new position, not the old one. Example: with four offers
                // left, positions 0 to 3 get primary, secondary, tertiary, primary. The objects
                // are changed in place before being added back.
                when (index % 3) {
                    0 -> remainingOffers[index].gradientColorList = PRIMARY_GRADIENT
                    1 -> remainingOffers[index].gradientColorList = SECONDARY_GRADIENT
                    2 -> remainingOffers[index].gradientColorList = TERTIARY_GRADIENT
                }
            }
            _savedOffersList.addAll(remainingOffers)
        }
    }

    /**
     * A null or empty price is ignored, leaving both amount and button as they were; "0" sets the
     * amount and disables subscribe, and any other text enables it. Amount and clickability are
     * set in two updates, so a collector may see the new amount before the button state changes.
     */
    fun updatePriceAmount2(price: String?) {
        if (AppUtils.isNotEmptyString(price)) {
            _myobBundleData.update { it.copy(byobOfferAmount = price!!) }
            if (price?.equals("0", ignoreCase = true) == true) {
                _myobBundleData.update { it.copy(isSubscribeClickable = false) }
                return
            }
            _myobBundleData.update { it.copy(isSubscribeClickable = true) }
        }
    }

    /**
     * validityIndex must lie within progressList. Only _validity and packageValidity change and no
     * price check is sent, so the new value is used by the next value change or subscribe.
     */
    fun selectProgressValidity(offerIncentiveObject: ByobNewOfferObject, validityIndex: Int) {
        val validityList = offerIncentiveObject.progressList
        if (AppUtils.isNotEmptyString(validityList?.get(validityIndex))) {
            _validity = validityList?.get(validityIndex)!!
            _myobBundleData.update { it.copy(packageValidity = _validity) }
        }
    }

    /**
     * Reports the current selection to analytics; any exception is caught and dropped, so
     * analytics cannot break the selection handling.
     */
    private fun persistSelection() {

        try {
            val bundle = _myobBundleData.value
            Analytics.logOfferEvent(
                selectedDuration = _validity,
                selectedData = bundle.selectedMBs,
                selectedOnnet = bundle.selectedOnnetMin,
                selectedOffnet = bundle.selectedOffnetMin,
                selectedSMS = bundle.selectedSMS
            )
        }
        catch (e: Exception) {
        }
    }

    suspend fun onSubscribeClick(context: Context, isPriceCheck: Boolean = true) {
        AppLogger.log("onSubscribeClick", "onSubscribeClick")
        val myobBundleUIData = myobBundleStateFlow.value
        // && binds tighter than ||, so this reads (isPriceCheck and amount "0") or all four values
        // "0". Example: isPriceCheck false with everything at "0" is still rejected, while
        // isPriceCheck false with amount "0" and data "500" goes through.
        if (isPriceCheck &&
            "0" == myobBundleUIData.byobOfferAmount ||
            (myobBundleUIData.selectedMBs == "0" &&
                    myobBundleUIData.selectedOnnetMin == "0" &&
                    myobBundleUIData.selectedOffnetMin == "0" &&
                    myobBundleUIData.selectedSMS == "0")
        ) {
            val errorMessage = context.getString(R.string.no_selection_incentives_msg)
            _priceCheckStateFlow.emit(DataState.Error(errorMessage))
            return
        }
        // If a bundle of the same validity already shows in usage, the user is asked to confirm
        // instead of subscribing. Both button labels are upper-cased with Locale.ROOT, so the
        // result does not depend on the device locale.
        if (isBundleAlreadySubscribed()) {
            val errorMessage = context.getString(R.string.replace_old_bundle_decription)
            val title = context.getString(R.string.are_you_sure_title)
            val cancel = context.getString(R.string.continues).uppercase(
                Locale.ROOT)
            val submit = context.getString(R.string.back).uppercase(
                Locale.ROOT)
            showAlertPopup(
                GeneralPopupData(
                    R.drawable.alert_ic,
                    iconSize = 100,
                    iconOffset = -50,
                    title = title,
                    description = errorMessage,
                    firstButtonTitle = cancel,
                    secondButtonTitle = submit,
                    showPopop = true,
                    isFromNewBundle = true
                )
            )

        } else {
        // With no existing bundle found, subscribe goes ahead at once.
        checkAndSubscribe(context)
        }
    }

    /**
     * Starts from the given data, not the current state, so every field not set here comes from
     * the argument; _validity is left as it is. isClearSlider stays true until the next
     * onIncentiveSelected clears it.
     */
    fun resetMyobBundleData(myobBundleData: MyobBundleUiData) {
        _myobBundleData.update {
            myobBundleData.copy(
                selectedMBs = "0",
                selectedOnnetMin = "0",
                selectedOffnetMin = "0",
                selectedSMS = "0",
                byobOfferAmount = "0",
                isSubscribeClickable = false,
                isClearSlider = true
            )
        }
    }
    /**
     * A missing balance counts as enough, so the caller goes on to subscribe; otherwise both
     * strings pass through AppUtils.parseAmount before comparing.
     */
    private fun isBalanceInsufficient(priceAmount: String?): Boolean {
        val userBalance: UserBalanceModel? = DataManager.getInstance().getUserBalance()
        val prepaidBalance: Balance? = userBalance?.prepaidBalance
        val balanceString: String? = prepaidBalance?.balance
        if (balanceString != null) {
            return AppUtils.parseAmount(balanceString) < AppUtils.parseAmount(priceAmount)
        }
        return false
    }

    /**
     * Replaces the whole popup data; as with any StateFlow, setting a value equal to the current
     * one does not re-emit.
     */
    fun showPopup(tryAgain: TryAgainPopupData) {
        _alertPopupStateFlow.value = tryAgain
    }
    fun updatePopUpOpenClose(byobPopUpOpenCloseModel: PopUpOpenCloseAndDataModel) {
        _popUpOpenCloseStateFlow.value = byobPopUpOpenCloseModel
    }

    /**
     * Replaces the whole state object rather than merging fields.
     */
    fun updateMelraZoUiState(melraZoUiState: MelraZoUiState) {
        _melraZoUiState.update { melraZoUiState }
    }

    /**
     * Acts on the offer held in the popup state; when there is none, nothing happens.
     */
    suspend fun onSavedBundleConfirm(context: Context) {
        AppLogger.log("TAG_BYOB_TEST", "onSavedBundleConfirm start")
        val bundle = _popUpOpenCloseStateFlow.value.offerObject ?: return
        // A null price becomes "", so the non-null assertion in subscribeToSaveBundle holds for
        // this offer.
        bundle.price = (bundle.price ?: "")
        // _validity must be set before isBundleAlreadySubscribed, which reads it. Example: a label
        // "30 Days" gives "30".
        _validity = extractValidity(bundle)
        _myobBundleData.update { it.copy(packageValidity = _validity) }
        // Same confirmation as for a built bundle, but marked isFromNewBundle false so the screen
        // knows a saved offer asked.
        if (isBundleAlreadySubscribed()) {
            AppLogger.log("TAG_BYOB_TEST", "onSavedBundleConfirm isBYOBBundleSubscribedFound() if")
            val description = context.getString(R.string.replace_old_bundle_decription)
            val resId = R.drawable.alert_ic
            val title = context.getString(R.string.are_you_sure_title)
            val cancel = context.getString(R.string.continues).uppercase(Locale.ROOT)
            val submit = context.getString(R.string.back).uppercase(Locale.ROOT)
            showAlertPopup(
                GeneralPopupData(
                    icon = resId,
                    iconSize = 100,
                    iconOffset = -50,
                    title = title,
                    description = description,
                    firstButtonTitle = cancel,
                    secondButtonTitle = submit,
                    showPopop = true,
                    isFromNewBundle = false,
                )
            )
            return
        }
        AppLogger.log("TAG_BYOB_TEST", "onSavedBundleConfirm isBYOBBundleSubscribedFound() else")
        subscribeToSaveBundle(context)
    }
    fun showAlertPopup(popupData: GeneralPopupData) {
        alertPopupState.value = popupData
    }

    /**
     * Takes the text before the first space of validityValue, and a null label gives "". Example:
     * "7 Days" gives "7", while a label with no space is returned whole.
     */
    private fun extractValidity(savedOffer: OfferObject): String {
        return try {
            val label = savedOffer.validityValue
            if (label != null) {
                val parts = label.split(" ")
                parts[0]
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Exact, case-sensitive match on serviceCode; null items and empty codes are skipped. The two
     * helpers below do the same for internet and SMS items.
     */
    private fun hasMatchingCallItem(list: List<CallItem?>?, serviceCode: String): Boolean {
        if (!list.isNullOrEmpty()) {
            for (callItem in list) {
                if (AppUtils.isNotEmptyString(callItem?.serviceCode) &&
                    serviceCode.equals(callItem?.serviceCode, ignoreCase = false)
                ) {
                    return true
                }
            }
        }
        return false
    }
    private fun hasMatchingInternetItem(list: List<InternetItem?>?, serviceCode: String): Boolean {
        if (!list.isNullOrEmpty()) {
            for (internetItem in list) {
                if (AppUtils.isNotEmptyString(internetItem?.serviceCode) &&
                    serviceCode.equals(internetItem?.serviceCode, ignoreCase = false)
                ) {
                    return true
                }
            }
        }
        return false
    }

    private fun hasMatchingSmsItem(list: List<SmsItem?>?, serviceCode: String): Boolean {
        if (!list.isNullOrEmpty()) {
            for (smsItem in list) {
                if (AppUtils.isNotEmptyString(smsItem?.serviceCode) &&
                    serviceCode.equals(smsItem?.serviceCode, ignoreCase = false)
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns true on the first entry found inside input; an empty list gives false.
     */
    private fun containsAnySubstring(input: String, substrings: List<String>, ignoreCase: Boolean): Boolean {
        if (substrings.isEmpty()) return false
        for (substring in substrings) {
            if (input.contains(substring, ignoreCase = ignoreCase)) {
                return true
            }
        }
        return false
    }
    /**
     * Only the two validities named in utils.AppConstants.Byob are checked, each against its own
     * service code; any other or empty validity counts as not subscribed. These constants come
     * from utils.AppConstants, not the imported app.util.AppConstants.
     */
    private fun isBundleAlreadySubscribed(): Boolean {
        if (AppUtils.isNotEmptyString(_validity)) {
            if (_validity == utils.AppConstants.Byob.primaryBundle) {
                if (hasMatchingUsage(utils.AppConstants.Byob.primaryBundleServiceCode)) {
                    return true
                }
            } else if (_validity == utils.AppConstants.Byob.secondaryBundle) {
                if (hasMatchingUsage(utils.AppConstants.Byob.secondaryBundleServiceCode)) {
                    return true
                }
            }
        }
        return false
    }
    /**
     * Searches call, then SMS, then internet consumption of the prepaid dashboard data; missing
     * data at any level gives an empty search and false.
     */
    private fun hasMatchingUsage(code: String): Boolean {
        if (hasMatchingCallItem(RootValues.getInstance().dashboardData?.prepaid?.completeUsage?.consumption?.call, code)) return true
        if (hasMatchingSmsItem(RootValues.getInstance().dashboardData?.prepaid?.completeUsage?.consumption?.sms, code)) return true
        if (hasMatchingInternetItem(RootValues.getInstance().dashboardData?.prepaid?.completeUsage?.consumption?.internet, code)) return true
        return false
    }
    /**
     * Whole-string match, unlike containsAnySubstring.
     */
    private fun matchesAnyValue(input: String, values: List<String>, ignoreCase: Boolean): Boolean {
        if (values.isEmpty()) return false
        return values.any { input.equals(it, ignoreCase = ignoreCase) }
    }
    /**
     * Returns exactly four strings in the order internet, on-net, off-net, SMS, each "" when
     * absent. An attribute counts only if its type equals one of attributeTypes, ignoring case,
     * and is then sorted by the first substring group it contains; a later attribute of the same
     * kind overwrites an earlier one. Example: types "Jazz" and "Local SMS" with values "100" and
     * "50" give ["", "100", "", "50"].
     */
    private fun extractOfferAttributes(
        attributesList: List<OfferAttribute>?,
        attributeTypes: List<String>
    ): List<String> {
        var internet = ""
        var onNet = ""
        var offNet = ""
        var sms = ""

        attributesList?.forEach { attribute ->
            val type = attribute.type ?: return@forEach
            if (!matchesAnyValue(type, attributeTypes, true)) return@forEach

            when {
                // Groups are tried in this order, so a type matching two groups lands in the
                // first.
                containsAnySubstring(attribute.type!!, listOf("Internet", "data"), true) ->
                    internet = attribute.value ?: ""

                containsAnySubstring(attribute.type!!, listOf("On-net Mins", "Jazz", "On-net", "Onnet"), true) ->
                    onNet = attribute.value ?: ""

                containsAnySubstring(attribute.type!!, listOf("Off-net Mins", "Other", "Off-net", "Offnet"), true) ->
                    offNet = attribute.value ?: ""

                containsAnySubstring(attribute.type!!, listOf("Local SMS", "SMS"), true) ->
                    sms = attribute.value ?: ""
            }
        }
        return listOf(internet, onNet, offNet, sms)
    }

    /**
     * Acts on the offer in the popup state, and does nothing without one. Its price must be
     * non-null, which onSavedBundleConfirm ensures.
     */
    suspend fun subscribeToSaveBundle(context: Context) {
        AppLogger.log("TAG_BYOB_TEST", "subscribeToSaveBundle Start..")
        val savedBundle = _popUpOpenCloseStateFlow.value.offerObject ?: return
        // Postpaid users skip the balance check.
        if (DataManager.getInstance().isPrepaid() && isBalanceInsufficient(savedBundle.price)) {
            _alertPopupStateFlow.value = TryAgainPopupData(
                context.getString(R.string.oops),
                context.getString(R.string.error_msg_sub_unsub_failure),
                context.getString(R.string.recharge),
                context.getString(R.string.cancel),
                true
            )
            return
        }
        val oldAttributeTypes =
            listOf(
                "Internet", "data", "On-net Mins", "Jazz",
                "Off-net Mins", "Other", "Local SMS", "SMS",
                "Off-net", "Offnet", "On-net", "Onnet"
            )
        // Validity is taken from the offer label again rather than from _validity, though
        // onSavedBundleConfirm derives _validity the same way.
        val validity = extractValidity(savedBundle)

        val attributes = savedBundle.offerAttributes?.offerAttributesList
        val offerAttributesList =
            extractOfferAttributes(attributes, oldAttributeTypes)
        // These positions follow the fixed order returned by extractOfferAttributes.
        val mbs = offerAttributesList[0]
        val onnetMin = offerAttributesList[1]
        val offnetMin = offerAttributesList[2]
        val sms = offerAttributesList[3]
        AppLogger.log("TAG_BYOB_TEST", "subscribeToSaveBundle calling fun requestCheckPriceAndSubscribe..")
        // Unlike the built-bundle path, the saved offer's id and the saved-offer screen name are
        // sent.
        requestCheckPriceAndSubscribe(
            context,
            validity,
            mbs,
            onnetMin,
            offnetMin,
            sms,
            savedBundle.price!!,
            savedBundle.offerName,
            SUBSCRIBE_ACTION,
            ScreenNames2.byobSavedOfferScreenValue,
            savedBundle.offerId ?: ""
        )
    }

    /**
     * The name is stored for checkAndSubscribe, which falls back to a default label when it is
     * empty.
     */
    fun setBundleName(bundleName: String) {
        _myobBundleData.update {
            it.copy(
                nameOfBundle = bundleName
            )
        }
        AppLogger.log("TAG_BUNDLE_NAME", "_myobBundleData.value.nameOfBundle:${_myobBundleData.value.nameOfBundle}")
    }

    /**
     * Reads the bundle state and _validity as they are at the call; the price sent is the amount
     * currently shown.
     */
    suspend fun checkAndSubscribe(context: Context) {
        AppLogger.log("TAG_BYOB_TEST", "checkAndCallBYOBAPi start..")
        val currentMyobBundleUiData = _myobBundleData.value


        // Only prepaid users with a known balance below the shown amount are stopped, and the
        // recharge popup is shown instead of a request. Postpaid users and unknown balances go
        // straight to subscribe.
        if (DataManager.getInstance().isPrepaid()) {
            if (DataManager.getInstance().getUserBalance()?.prepaidBalance?.balance != null &&
                AppUtils.parseAmount(DataManager.getInstance().getUserBalance()?.prepaidBalance?.balance) <
                AppUtils.parseAmount(currentMyobBundleUiData.byobOfferAmount)
            ) {
                AppLogger.log("TAG_BYOB_TEST", "checkAndCallBYOBAPi if low balance")
                val offerObject = OfferObject()
                offerObject.selectedValidity = _validity
                offerObject.selectedMbs = currentMyobBundleUiData.selectedMBs
                offerObject.selectedOnnetMin = currentMyobBundleUiData.selectedOnnetMin
                offerObject.selectedOffnetMin = currentMyobBundleUiData.selectedOffnetMin
                offerObject.selectedSMS = currentMyobBundleUiData.selectedSMS
                offerObject.amount = currentMyobBundleUiData.byobOfferAmount
                offerObject.price = currentMyobBundleUiData.byobOfferAmount
                val nameOfBundle = currentMyobBundleUiData.nameOfBundle.ifEmpty {
                    context.getString(R.string.byob_my_custom_bundle_lbl)
                }
                offerObject.nameOfBundle = nameOfBundle
                offerObject.action = SUBSCRIBE_ACTION
                _alertPopupStateFlow.value = TryAgainPopupData(
                    context.getString(R.string.oops),
                    context.getString(R.string.error_msg_sub_unsub_failure),
                    context.getString(R.string.recharge_capital),
                    context.getString(R.string.cancel_capital),
                    true
                )
                return
            }
        }
        AppLogger.log("TAG_BYOB_TEST", "checkAndCallBYOBAPi else(Low Balance) Subscribe api call..")
        val action = SUBSCRIBE_ACTION
        val validity = _validity
        val mbs = currentMyobBundleUiData.selectedMBs
        val onnetMin = currentMyobBundleUiData.selectedOnnetMin
        val offnetMin = currentMyobBundleUiData.selectedOffnetMin
        val sms = currentMyobBundleUiData.selectedSMS
        val price = currentMyobBundleUiData.byobOfferAmount
        // An empty name is replaced by the default custom-bundle label.
        val nameOfBundle = currentMyobBundleUiData.nameOfBundle.ifEmpty {
            context.getString(R.string.byob_my_custom_bundle_lbl)
        }
        // Sent without an offerId, which takes its default "".
        requestCheckPriceAndSubscribe(
            context = context,
            validity = validity,
            mbs = mbs,
            onNetMin = onnetMin,
            offNetMin = offnetMin,
            sms = sms,
            price = price,
            nameOfBundle = nameOfBundle,
            action = action,
            screenName = ScreenNames2.byobNewOfferScreenValue
        )
    }
}
