/*
 * Holds the state for a custom bundle builder screen and for a saved-bundles tab. On creation it
 * loads the incentive options. Picking a validity rebuilds the rows of choices, and each slider
 * change updates one value and re-prices the bundle through the check-price API. Subscribing first
 * checks that something is selected, the prepaid balance and whether a bundle of the same validity
 * is already in use. The saved tab lists, deletes and re-subscribes saved offers. Most steps share
 * `_myobBundleData` and `_validityProperty`, and network results come back through listener
 * objects built with this view model.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myob

import alerts.PopupData
import app.analytics.Analytics
import analytics.RouteKeys
import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import byob.MelraZoUiState
import byob.BundleSubscribeRequest
import byob.MyobBundleData
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.CallItem
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.InternetItem
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.SmsItem
import com.galbenia.jazzworld.appmodels.byob.ByobNewOfferModel
import com.galbenia.jazzworld.appmodels.byob.ByobNewOfferObject
import com.galbenia.jazzworld.appmodels.byob.JazzByobIncentivesResponse
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.response.ByobCheckPriceSubscribeResponse
import com.galbenia.jazzworld.data.appmodels.offers.response.OfferAttribute
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.ByobSubscribeAndCheckPriceApi
import com.galbenia.jazzworld.data.network.genericapis.myob.ByobOfferInsentivesRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myob.DeleteSavedBundleRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myob.SavedBundleRemoteDataSource
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import details.BundleDetailsState
import dialogs.DialogState
import events.ByobUiEvent
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import popup.PopUpOpenCloseModel
import app.ui.theme.firstGradientStart
import app.ui.theme.gradientEnd
import app.ui.theme.secondGradientEnd
import app.ui.theme.secondGradientStart
import utils.AppConstants
import app.util.AppLogger
import utils.BundleParser
import utils.SessionManager

/**
 * Takes the three remote data sources used for incentives, saved bundles and deletion. Check-price
 * and subscribe calls go through the static ByobSubscribeAndCheckPriceApi instead.
 */
class ByobViewModel(
    private val byobOfferInsentivesRemoteDataSource: ByobOfferInsentivesRemoteDataSource,
    private val savedBundleRemoteDataSource: SavedBundleRemoteDataSource,
    private var deleteSavedBundleRemoteDataSource: DeleteSavedBundleRemoteDataSource
) : ViewModel() {


    /**
     * Carries incentive loading, no-internet and no-selection errors. As a StateFlow it skips a
     * value equal to the current one, so an identical event emitted twice in a row reaches
     * collectors once.
     */
    internal var _eventChannel = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Idle)



    /**
     * Captures the flow instance that exists at construction; a later reassignment of the var
     * would not reach this property.
     */
    val events: StateFlow<ByobUiEvent> = _eventChannel


    /**
     * Receives Loading when a saved offer deletion starts.
     */
    internal var _deleteSavedBundlesChannel = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Idle)

    fun getDeleteSavedBundlesChannel(): StateFlow<ByobUiEvent> = _deleteSavedBundlesChannel

    /**
     * Carries the Loading, Success and Error events of the check-price and subscribe flow.
     */
    internal var _messagesDataChannel = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Idle)


    val messagesDataChannel: StateFlow<ByobUiEvent> = _messagesDataChannel


    /**
     * One model per validity option, in server order. `selectValidity` indexes into it, so index 0
     * is the default drawn after loading.
     */
    internal var _newOfferIncentivesList = mutableStateListOf<ByobNewOfferModel>() // Reactive list

    /**
     * Empty until an incentives response arrives; a null label in the response also yields an
     * empty string.
     */
    internal var _termsAndConditionsLabel = MutableStateFlow("")

    val termsAndConditionsLabel: StateFlow<String> = _termsAndConditionsLabel.asStateFlow()

    // --------------------- For Saved Bundles Tab ------
    // Initialize the dataset for saved bundle tab
    internal var _savedBundlesView = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Idle)

    /**
     * Receives Loading when `getSavedOffers` starts.
     */
    val savedBundlesView: StateFlow<ByobUiEvent> get() = _savedBundlesView


    /**
     * Backs `savedOffersList`; `removeSavedOffer` rebuilds it and recolors what remains.
     */
    internal var _savedOffersList = mutableStateListOf<OfferObject>()
    val savedOffersList: List<OfferObject> get() = _savedOffersList

    // Initialize the dataset for  bundle tab
    private var _newSelectedBundleList = mutableStateListOf<ByobNewOfferObject>()
    /**
     * Rows for the selected validity: the validity row always comes first, then data, on-net,
     * off-net and SMS rows, each only when the model has values for it.
     */
    val newSelectedBundleList: List<ByobNewOfferObject> get() = _newSelectedBundleList

    /**
     * The chosen validity value, starting at "1". It is sent with every price check and
     * subscription, logged to analytics, and decides which existing bundle
     * `isByobBundleSubscribedFound` looks for.
     */
    private var _validityProperty = "1"

    private var _dialogState = MutableStateFlow(DialogState())
    /**
     * Exposed as mutable, so the screen can write to it directly as well as through
     * `setDialogStateValue`.
     */
    val dialogState: MutableStateFlow<DialogState> get() = _dialogState




    /**
     * The single source of the chosen values, price, selected index and subscribe flags. Every
     * update replaces it with a copy so collectors see a new value.
     */
    private var _myobBundleData = MutableStateFlow(MyobBundleData())
    val myobBundleData: StateFlow<MyobBundleData> get() = _myobBundleData // Exposed immutable StateFlow



    private var _bundleDetailsData = MutableStateFlow(BundleDetailsState())
    private var _processingRequest = MutableStateFlow(false)

    /**
     * Its `offerObject` is the saved offer that `onSavedBundleConfirm` and
     * `subscribeToSavedBundle` act on; both do nothing when it is null.
     */
    private val _replaceByobPopUpOpenCloseModel = MutableStateFlow(PopUpOpenCloseModel())
    val replaceByobPopUpOpenCloseModel: StateFlow<PopUpOpenCloseModel> = _replaceByobPopUpOpenCloseModel


    /**
     * Set by `showPopupData` with the replace-bundle confirmation.
     */
    private var _popupData = MutableStateFlow<PopupData>(PopupData())
    val popupData: MutableStateFlow<PopupData> get() = _popupData

    /**
     * Replaced whole by `updateMelraZoState`; nothing else in this class reads it.
     */
    private val _melraZoState = MutableStateFlow(MelraZoUiState())
    val melraZoState = _melraZoState.asStateFlow()

    /**
     * Runs on construction, so `events` is already Loading before the screen starts collecting.
     */
    init {
        fetchIncentives()
    }

    /**
     * Runs on the IO dispatcher and hands the data source an adapter wrapping this view model as
     * its callback.
     */
    private fun fetchIncentives() {
        viewModelScope.launch(Dispatchers.IO) {
            _eventChannel.emit(ByobUiEvent.Loading)
            byobOfferInsentivesRemoteDataSource.requestForByobOfferInsentives(ByobListenerAdapter(this@ByobViewModel))
        }
    }

    /**
     * Casts the cached payload directly, so a payload of another type throws ClassCastException. A
     * null or empty incentives list keeps the current options and rows. The terms label is updated
     * in every case.
     */
    internal fun applyIncentivesResponse(cacheData: CacheData) {

        val data = cacheData.data as JazzByobIncentivesResponse

        if (!data.incentivesList.isNullOrEmpty()) {

            if (_newOfferIncentivesList.isEmpty()) {

            }

            // Replaces the options rather than appending, so a repeated response does not
            // duplicate them.
            _newOfferIncentivesList.clear()
            _newOfferIncentivesList.addAll(data.incentivesList!!)

            // draw default options
            selectValidity(0)
        }

        _termsAndConditionsLabel.update {
            data.byobTermsAndConditionsLabel.orEmpty()
        }
    }


    /**
     * Keeps the caller's other fields, such as name and selected index. It resets all four values
     * and the amount to "0", disables subscribe and marks the price as fetched.
     */
    fun updateBundleData(
        myobBundleData: MyobBundleData) {
        _myobBundleData.value = myobBundleData.copy(
                dataValue = "0",
                onnetValue = "0",
                offnetValue = "0",
                smsValue = "0",
                amount = "0",
                isSubscribeEnabled = false,
                isPriceFetched = true
            )
    }


    /**
     * Launches the two block objects as separate coroutines. Only the second is given the context;
     * both get the error code, action and this view model.
     */
    internal fun updateUiBlocking(
        context: Context,
        errorCode: String,
        action: String
    ){

        viewModelScope.launch(block = PriceZeroEmitter(errorCode, action, this))
        viewModelScope.launch(block = PriceZeroContextEmitter(errorCode, action, this, context))
    }

    // Removes the deleted offer and re-applies the gradient colors in rotation
    internal suspend fun removeSavedOffer(savedOffers: OfferObject, savedOffersList: List<OfferObject>?) {

        // Compares with equality, so every entry equal to the deleted offer is dropped. The unused
        // parameter list plays no part.
        val filteredList = this.savedOffersList.filter { it != savedOffers }

        // When the current list is already empty nothing is rebuilt.
        if (_savedOffersList.isNotEmpty()) {

            _savedOffersList.clear()

            // Cycles the three gradients by position on the shared objects. For example, four
            // remaining offers get first, second, third and then first again.
            for (index in filteredList.indices) {
                when (index % 3) {
                    0 -> filteredList[index].gradientColorList = GRADIENT_COLORS_FIRST
                    1 -> filteredList[index].gradientColorList = GRADIENT_COLORS_SECOND
                    2 -> filteredList[index].gradientColorList = GRADIENT_COLORS_THIRD
                }
            }

            _savedOffersList.addAll(filteredList)
        }
    }


    /**
     * Emits Loading before the request; the listener receives this view model to deliver the
     * result.
     */
    suspend fun getSavedOffers() {

        _savedBundlesView.emit(ByobUiEvent.Loading)

        savedBundleRemoteDataSource.getSavedOffersList(SaveBundlesListener(this))

    }
    /**
     * Emits Loading first. A missing user or offer id is sent as an empty string rather than
     * skipping the call. The listener receives the offer and list passed in.
     */
    suspend fun deleteSavedOffer(savedOffers: OfferObject, savedOffersList: List<OfferObject>?) {

        _deleteSavedBundlesChannel.emit(ByobUiEvent.Loading)

        val msisdn = DataManager.instance.getUserData()?.msisdn ?: ""
        val offerId = savedOffers.offerId

        deleteSavedBundleRemoteDataSource.requestDeleteSavedOfferAPI(
            msisdn,
            offerId ?: "",
            DeleteBundlesListener(this, savedOffers, savedOffersList)
        )
    }




    /**
     * Replaces the whole dialog state, including whether it is shown.
     */
    fun setDialogStateValue(tryAgain: DialogState) {

        _dialogState.value = tryAgain

    }


    /**
     * Only the name changes; the price and flags stay as they are.
     */
    fun setBundleName(bundleName: String) {
        _myobBundleData.value = _myobBundleData.value.copy(nameOfBundle = bundleName)
        AppLogger.log("TAG_BUNDLE_NAME", "_myobBundleData.value.nameOfBundle:${_myobBundleData.value.nameOfBundle}")
    }

    /**
     * Lists the validity of every option, not only the selected one, skipping null validities.
     * This lets the validity row offer all choices.
     */
    private fun addValidityIncentive(newOfferInsentivesList: ArrayList<ByobNewOfferObject>) {

        // Validity

        val validityList = _newOfferIncentivesList.mapNotNull { byobNewOfferViewModel ->

               byobNewOfferViewModel.validity
            }

        newOfferInsentivesList.add(
            ByobNewOfferObject(ArrayList(validityList), VALIDITY_KEY)
        )
    }

    /**
     * Adds no row when data is null or empty. The values are copied into a new ArrayList so the
     * row does not share the model's list.
     */
    private fun addDataIncentive(
        byobNewOfferViewModel: ByobNewOfferModel?,
        newOfferInsentivesList: ArrayList<ByobNewOfferObject>) {

        // Data

        byobNewOfferViewModel?.data?.takeIf { it.isNotEmpty() }?.let {
            newOfferInsentivesList.add(

                ByobNewOfferObject(
                    ArrayList(it),
                    DATA_KEY
                )
            )
        }

    }

    /**
     * Same rule as the data row, keyed by ONNET_KEY.
     */
    private fun addOnNetIncentive(
        byobNewOfferViewModel: ByobNewOfferModel?,
        newOfferInsentivesList: ArrayList<ByobNewOfferObject>) {


        // On Net Min
        byobNewOfferViewModel?.onNetMin?.takeIf { it.isNotEmpty() }?.let {
            newOfferInsentivesList.add(

                ByobNewOfferObject(

                    ArrayList(it),
                    ONNET_KEY
                )
            )
        }
    }

    /**
     * Same rule as the data row, keyed by OFFNET_KEY.
     */
    private fun addOffNetIncentive(
        byobNewOfferViewModel: ByobNewOfferModel?,
        newOfferInsentivesList: ArrayList<ByobNewOfferObject>) {


        // Off Net Min
        byobNewOfferViewModel?.offNetMin?.takeIf { it.isNotEmpty() }?.let {
            newOfferInsentivesList.add(
                ByobNewOfferObject(
                    ArrayList(it),
                    OFFNET_KEY
                )
            )
        }
    }
    /**
     * Same rule as the data row, keyed by SMS_KEY.
     */
    private fun addSmsIncentive(
        byobNewOfferViewModel: ByobNewOfferModel?,
        newOfferInsentivesList: ArrayList<ByobNewOfferObject>) {

        // SMS
        byobNewOfferViewModel?.sms?.takeIf { it.isNotEmpty() }?.let {
            newOfferInsentivesList.add(
                ByobNewOfferObject(
                    ArrayList(it),
                    SMS_KEY
                )
            )
        }
    }



    /**
     * Stores the index even when it is out of range, and rebuilds rows only for a valid index. For
     * example, index 1 whose model has only data and SMS gives the rows validity, data, SMS. The
     * chosen values in `_myobBundleData` are not reset here.
     */
    fun selectValidity(validityIndex: Int) {

        _myobBundleData.value = _myobBundleData.value.copy(selectedIndex = validityIndex)

        if (validityIndex >= 0 && _newOfferIncentivesList.size > validityIndex) {

        val byobModelIncentive: ByobNewOfferModel = _newOfferIncentivesList[validityIndex]

            val newOfferInsentivesList: ArrayList<ByobNewOfferObject> = ArrayList()

            addValidityIncentive( newOfferInsentivesList)
            addDataIncentive( byobModelIncentive,newOfferInsentivesList)
            addOnNetIncentive( byobModelIncentive,newOfferInsentivesList)
            addOffNetIncentive( byobModelIncentive,newOfferInsentivesList)
            addSmsIncentive( byobModelIncentive,newOfferInsentivesList)

            // Clear the existing list and update it with the new values
            if (_newSelectedBundleList.isNotEmpty()) {
                // Clears and then adds to the same snapshot list, so collectors keep the same
                // instance.
                _newSelectedBundleList.clear()
            }
            _newSelectedBundleList.addAll(newOfferInsentivesList)



        }
    }

    fun onIncentiveProgressSelected(offerIncentiveObject: ByobNewOfferObject, progressIndex: Int) {


        // Reads the list without a bounds check, so an index past the end throws. A null list
        // passes null to `isValidValue`.
        if (BundleParser.isValidValue(offerIncentiveObject.progressList?.get(progressIndex))) {

            // Only the validity changes here; no price check is triggered.
            _validityProperty = offerIncentiveObject.progressList?.get(progressIndex)!!
            _myobBundleData.value = _myobBundleData.value.copy(selectedValidity = _validityProperty)
        }
    }


    /**
     * Called for each slider change. It marks the price as stale, stores the chosen value under
     * the field matching the row type, then either sets the price to "0" locally or asks the
     * server for a price.
     */
    suspend fun onIncentiveSelectedTopBoxesUpdate(offerIncentiveObject: ByobNewOfferObject?, progressIndex: Int,context: Context) {

        AppLogger.log( "TAG_BYOB_TEST", "onIncentiveSelectedTopBoxesUpdate start offerIncentiveObject:$offerIncentiveObject")

        if(_myobBundleData.value.isPriceFetched){
            _myobBundleData.value = _myobBundleData.value.copy(isPriceFetched = false)
        }
        // Ignores null rows and indexes past the end of the list.
        if (offerIncentiveObject?.progressList?.size != null && offerIncentiveObject.progressList?.size!! > progressIndex) {

            if (offerIncentiveObject.progressList?.get(progressIndex) != null && offerIncentiveObject.insentiveType != null) {

                // VALIDITY_KEY and unknown types change no value but still reach the price step
                // below.
                when(offerIncentiveObject.insentiveType){

                    DATA_KEY->{
                        _myobBundleData.value = _myobBundleData.value.copy(dataValue = offerIncentiveObject.progressList?.get(progressIndex)!!)
                    }
                    ONNET_KEY->{
                        _myobBundleData.value = _myobBundleData.value.copy(onnetValue = offerIncentiveObject.progressList?.get(progressIndex)!!)
                    }
                    OFFNET_KEY->{
                        _myobBundleData.value = _myobBundleData.value.copy(offnetValue = offerIncentiveObject.progressList?.get(progressIndex)!!)
                    }
                    SMS_KEY->{
                        _myobBundleData.value = _myobBundleData.value.copy(smsValue = offerIncentiveObject.progressList?.get(progressIndex)!!)
                    }
                }

                // Compares to the exact string "0", so an empty value counts as selected and
                // triggers a server price check.
                if ("0" == myobBundleData.value.dataValue &&
                    "0" == myobBundleData.value.onnetValue &&
                    "0" == myobBundleData.value.offnetValue &&
                    "0" == myobBundleData.value.smsValue
                )
                {
                    AppLogger.log( "TAG_BYOB_TEST", "onIncentiveSelectedTopBoxesUpdate updatePriceAmount(0)")
                    // Sets the price to zero without a network call, which also disables
                    // subscribe.
                    updatePriceAmount(amount = "0")
                }

                else{
                    val action = PRICE_CHECK
                    AppLogger.log( "TAG_BYOB_TEST", "onIncentiveSelectedTopBoxesUpdate else.. action$action")

                    val bundleData = _myobBundleData.value
                    // A price check sends an empty amount and name. The result returns through the
                    // listener to `handleCheckPriceResponse`.
                    requestCheckPriceAndSubscribe(
                        context,
                        _validityProperty,
                        bundleData.dataValue,
                        bundleData.onnetValue,
                        bundleData.offnetValue,
                        bundleData.smsValue,
                        "",
                        "",
                        action,
                        RouteKeys.byobNewBundle())

                    logIncentiveSelection()

                }
            }
        }
    }



    /**
     * An amount that `isValidValue` rejects leaves the state untouched. A valid "0" stores the
     * amount and disables subscribe, and any other valid amount enables it.
     */
    fun updatePriceAmount(amount: String?) {

        val myobBundleData = this.myobBundleData.value

        if (BundleParser.isValidValue(amount)) {


            _myobBundleData.value = myobBundleData.copy(amount = amount!!)

            if ("0".equals(amount, true)) {

                _myobBundleData.value = this.myobBundleData.value.copy(isSubscribeEnabled = false)

            } else {
                _myobBundleData.value = this.myobBundleData.value.copy(isSubscribeEnabled = true)


            }

        }

    }


    /**
     * Only prepaid users with a known balance are checked. When the balance is below the amount, a
     * recharge dialog is shown and nothing is sent. Otherwise a subscription is requested, using
     * the default label when the bundle has no name.
     */
    suspend fun checkAndCallBYOBAPi(context: Context){
        AppLogger.log( "TAG_BYOB_TEST", "checkAndCallBYOBAPi start..")

        val bundleData = myobBundleData.value
        // Both sides go through `BundleParser.toNumber`. For example, a balance of "50" against an
        // amount of "120" shows the dialog.
        if (DataManager.instance.isPrepaid() &&
            DataManager.instance.getUserBalance()?.prepaidBalance?.balance != null &&
            BundleParser.toNumber(
                DataManager.instance.getUserBalance()?.prepaidBalance?.balance
            ) < BundleParser.toNumber(bundleData.amount)) {

            // Open Dialog
            AppLogger.log( "TAG_BYOB_TEST", "checkAndCallBYOBAPi if low balance")
             val bundleDetailsState = OfferObject().apply {
                 selectedValidity = _validityProperty
                 selectedMbs = bundleData.dataValue
                 selectedOnnetMin = bundleData.onnetValue
                 selectedOffnetMin = bundleData.offnetValue
                 selectedSMS = bundleData.smsValue
                 amount = bundleData.amount
                 price = bundleData.amount

                 nameOfBundle = bundleData.nameOfBundle.ifEmpty {
                     context.getString(R.string.byob_my_custom_bundle_lbl)
                 }

                 action = SUB



             }


            _dialogState.value = DialogState(
                title = context.getString(R.string.oops),
                message = context.getString(R.string.error_msg_sub_unsub_failure),
                positiveMsg = context.getString(R.string.recharge_capital),
                negativeMsg = context.getString(R.string.cancel_capital),
                showDialog = true
            )

            return

        }
        AppLogger.log( "TAG_BYOB_TEST", "checkAndCallBYOBAPi else(Low Balance) Subscribe api call..")

        requestCheckPriceAndSubscribe(
            context,
            _validityProperty,
            bundleData.dataValue,
            bundleData.onnetValue,
            bundleData.offnetValue,
            bundleData.smsValue,
            bundleData.amount,
            bundleData.nameOfBundle.ifEmpty {

            context.getString(R.string.byob_my_custom_bundle_lbl) },
            SUB,
            RouteKeys.byobNewBundle())

    }

/**
 * Takes the saved offer from the popup model. It first sets the validity from that offer, because
 * `isByobBundleSubscribedFound` reads `_validityProperty`. If a bundle of that validity is in use
 * it asks for confirmation, otherwise it subscribes directly.
 */
suspend    fun onSavedBundleConfirm(context: Context) {


    AppLogger.log("TAG_BYOB_TEST", "onSavedBundleConfirm start")

    val data = _replaceByobPopUpOpenCloseModel.value

    val bundleDetailsState = data.offerObject ?: return

    // Ensures price is non-null, which `subscribeToSavedBundle` relies on with `!!`.
    bundleDetailsState.price = (
        bundleDetailsState.price ?: ""
        )
    _validityProperty = extractValidityDays(bundleDetailsState)
    _myobBundleData.value = _myobBundleData.value.copy(selectedValidity = _validityProperty)

    if (isByobBundleSubscribedFound()) {
        AppLogger.log("TAG_BYOB_TEST", "onSavedBundleConfirm isBYOBBundleSubscribedFound() if")

        val bodyText = context.getString(R.string.replace_old_bundle_decription)
        val icon = R.drawable.alert_ic
        val title = context.getString(R.string.are_you_sure_title)
        val positiveText = context.getString(R.string.continues).uppercase(Locale.ROOT)
        val negativeText = context.getString(R.string.back).uppercase(Locale.ROOT)

        // Same confirmation as in `onSubscribeClick`, except for the last flag, which is false
        // here and true there.
        showPopupData(PopupData(icon, 100, -50, title, bodyText, positiveText, negativeText, true, false))

        return
    }

    AppLogger.log("TAG_BYOB_TEST", "onSavedBundleConfirm isBYOBBundleSubscribedFound() else")

    subscribeToSavedBundle(
            context = context)

}

    /**
     * Redraws the rows for the current index and emits an error only when the combined message is
     * valid.
     */
    private suspend fun handleCheckPriceError(result: ByobCheckPriceSubscribeResponse) {

        selectValidity(myobBundleData.value.selectedIndex)

        val errorMsg = BundleParser.buildErrorMessage(result.msg, result.responseDesc)

        if(BundleParser.isValidValue(errorMsg)){
            _messagesDataChannel.emit(ByobUiEvent.Error(errorMsg))
        }
    }

    /**
     * The response counts as a success when `isSameResultCode` accepts its codes. A success with
     * no price returns without any event, and every other response goes to the error path.
     */
    internal suspend fun handleCheckPriceResponse(
        result: ByobCheckPriceSubscribeResponse,
        selectedValidity: String?
    ) {

        if (BundleParser.isSameResultCode(result.resultCode, result.responseCode)) {
            if (result.data != null && result.data?.price != null) {
                updatePriceAmount(result.data?.price)

                _messagesDataChannel.emit(ByobUiEvent.Success(BundleSubscribeRequest(
                    action = PRICE_CHECK,
                    selectedValidity = selectedValidity,
                    checkSubscribeModel = result
                )))
            }
            return
        }
        handleCheckPriceError(result)
    }



     /**
      * Stores the offer that a later confirm or subscribe call will use.
      */
     fun setPopUpOpenCloseModel(byobPopUpOpenCloseModel: PopUpOpenCloseModel){

         _replaceByobPopUpOpenCloseModel.value = byobPopUpOpenCloseModel
    }

    fun showPopupData(popupData: PopupData) {
        _popupData.value = popupData
    }

    fun updateMelraZoState(melraZoUiState: MelraZoUiState) {
        _melraZoState.update { melraZoUiState }
    }

    /**
     * Precondition: the offer price must be non-null; `onSavedBundleConfirm` guarantees this
     * before calling. Prepaid users whose balance is below that price get a recharge dialog
     * instead of a request.
     */
    suspend fun subscribeToSavedBundle(
        context: Context

        ) {

        AppLogger.log("TAG_BYOB_TEST", "subscribeToSaveBundle Start..")

        val data = _replaceByobPopUpOpenCloseModel.value
        val bundleDetailsState = data.offerObject ?: return

        if (DataManager.instance.isPrepaid() &&   isBalanceLowForSubscription(bundleDetailsState.price)) {
            _dialogState.value = DialogState(

                title = context.getString(R.string.oops),
                message = context.getString(R.string.error_msg_sub_unsub_failure ),
                positiveMsg = context.getString(R.string.recharge),
                negativeMsg = context.getString(R.string.cancel),
                showDialog = true

            )


            return
        }

        // An attribute type must equal one of these ignoring case, not merely contain it, before
        // it is classified.
        val validityExtractionList = listOf(
            "Internet",
            "data",
            "On-net Mins",
            "Jazz",
            "Off-net Mins",
            "Other",
            "Local SMS",
            "SMS",
            "Off-net",
            "Offnet",
            "On-net",
            "Onnet"
        )

        // Takes the first space-separated token, so "30 Days" gives "30".
        val selectedValidity = extractValidityDays(bundleDetailsState)
        val offerAttributes = bundleDetailsState.offerAttributes
        val selectedIncentivesList = extractIncentiveValues(offerAttributes?.offerAttributesList, validityExtractionList)

        // Positions follow the fixed order returned by `extractIncentiveValues`: data, on-net,
        // off-net, SMS.
        val selectedMbs = selectedIncentivesList[0]
        val selectedOnnetMin = selectedIncentivesList[1]
        val selectedOffnetMin = selectedIncentivesList[2]
        val selectedSMS = selectedIncentivesList[3]

        AppLogger.log( "TAG_BYOB_TEST","subscribeToSaveBundle calling fun requestCheckPriceAndSubscribe..")

            // Sent as SUB with the saved-bundle screen key and the offer's own name.
            requestCheckPriceAndSubscribe(

                context = context,
                selectedValidity = selectedValidity,
                selectedMbs = selectedMbs,
                selectedOnnetMin = selectedOnnetMin,
                selectedOffnetMin = selectedOffnetMin,
                selectedSMS = selectedSMS,
                amount =  bundleDetailsState.price!!,
                nameOfBundle = bundleDetailsState.offerName,
                action = SUB,
                screenName = RouteKeys.byobSavedBundle()
            )
    }

    // Takes the leading number of the validity text, e.g. the days part
    private fun extractValidityDays(savedOfferObject: OfferObject): String {
        var validityDays = ""
        try {
            // A null validity leaves the result as an empty string.
            val days = savedOfferObject.validityValue?.split(" ")?.get(0)
            if (days != null) {
                validityDays = days
            }
        } catch (e: Exception) {
        }
        return validityDays
    }

    // Returns the data, on-net, off-net and SMS values in that order
    private fun extractIncentiveValues(offerAttributesList: List<OfferAttribute>?, incentiveTypes: List<String>): List<String> {
        // A value missing from the attributes stays "". When several attributes fall into one
        // category, the last one wins.
        var dataValue = ""
        var onnetValue = ""
        var offnetValue = ""
        var smsValue = ""
        if (offerAttributesList != null) {
            for (attribute in offerAttributesList) {
                val type = attribute.type
                if (type != null && type.equalsAny(incentiveTypes, true)) {
                    when {
                        // Categories are tested in order, so "Local SMS" fails the three earlier
                        // checks and is stored as the SMS value.
                        attribute.type!!.containsAny(listOf("Internet", "data"), true) ->
                            dataValue = attribute.value ?: ""
                        attribute.type!!.containsAny(listOf("On-net Mins", "Jazz", "On-net", "Onnet"), true) ->
                            onnetValue = attribute.value ?: ""
                        attribute.type!!.containsAny(listOf("Off-net Mins", "Other", "Off-net", "Offnet"), true) ->
                            offnetValue = attribute.value ?: ""
                        attribute.type!!.containsAny(listOf("Local SMS", "SMS"), true) ->
                            smsValue = attribute.value ?: ""
                    }
                }
            }
        }
        return listOf(dataValue, onnetValue, offnetValue, smsValue)
    }

    private fun String.containsAny(strings: List<String>, ignoreCase: Boolean): Boolean {
        return strings.any { this.contains(it, ignoreCase) }
    }

    private fun String.equalsAny(strings: List<String>, ignoreCase: Boolean): Boolean {
        return strings.any { this.equals(it, ignoreCase) }
    }




/**
 * New bundles need a non-zero price; saved bundles skip that check. Any flow needs at least one
 * non-"0" value, otherwise an error event is emitted. The popup branch only asks for confirmation
 * and does not subscribe.
 */
suspend fun onSubscribeClick(context: Context,
                                     isFromNewBundle: Boolean = true) {

        AppLogger.log("onSubscribeClick","onSubscribeClick")

        val bundleData = myobBundleData.value
        if ( (isFromNewBundle && "0" == bundleData.amount)
                ||
                (bundleData.dataValue == "0" &&
                bundleData.onnetValue == "0" &&
                bundleData.offnetValue == "0" &&
                bundleData.smsValue == "0")) {
            _eventChannel.emit(ByobUiEvent.Error(context.getString(R.string.no_selection_incentives_msg)))

            return
        }
        else if (isByobBundleSubscribedFound()) {

                val bodyText = context.getString(R.string.replace_old_bundle_decription)
                val icon = R.drawable.alert_ic
                val title = context.getString(R.string.are_you_sure_title)
                val positiveText = context.getString(R.string.continues).uppercase(Locale.ROOT)
                val negativeText = context.getString(R.string.back).uppercase(Locale.ROOT)

                showPopupData(PopupData(icon, 100, -50, title, bodyText, positiveText, negativeText, true, true))

        } else {
            checkAndCallBYOBAPi(context)

        }


}

    /**
     * A null context or no connectivity emits a no-internet error and redraws the rows without
     * calling the API. The screen name is passed twice, as the second and eleventh arguments.
     */
    internal suspend fun requestCheckPriceAndSubscribe(context: Context?,

                                                selectedValidity: String?, selectedMbs: String?,
                                                selectedOnnetMin: String?, selectedOffnetMin: String?,
                                                selectedSMS: String?, amount: String?, nameOfBundle: String?,
                                                action: String?, screenName: String?
    ) {
        AppLogger.log( "TAG_BYOB_TEST", "requestCheckPriceAndSubscribe Start.. action$action")

        if (context == null || !BundleParser.isContextOnline(context)) {
            _eventChannel.emit(ByobUiEvent.Error(AppConstants.noInternetMessage()))
            selectValidity(myobBundleData.value.selectedIndex)
            return
        }

        // Loading goes on the messages channel, while offline errors go on `events`.
        _messagesDataChannel.emit(ByobUiEvent.Loading)


        ByobSubscribeAndCheckPriceApi.byobCheckPriceAndSubscribeApi(context,
            screenName, selectedValidity, selectedMbs, selectedOnnetMin, selectedOffnetMin, selectedSMS, amount, nameOfBundle, action, screenName,
            SubscribePriceListener(this, action, selectedValidity, nameOfBundle, amount, context)
        )
    }

    // A BYOB bundle counts as subscribed when its service code is already in the usage data
    private fun isByobBundleSubscribedFound(): Boolean {
        // An invalid validity returns false. Only the primary and secondary validities are
        // checked, each against its own service code; any other validity never counts as
        // subscribed.
        if (BundleParser.isValidValue(_validityProperty)) {
            val validity = _validityProperty
            val found = if (validity == AppConstants.Byob.primaryBundle) {
                isBundleInUsage(AppConstants.Byob.primaryBundleServiceCode)
            } else {
                validity == AppConstants.Byob.secondaryBundle && isBundleInUsage(AppConstants.Byob.secondaryBundleServiceCode)
            }
            if (found) {
                return true
            }
        }
        return false
    }

    /**
     * Checks prepaid call, then SMS, then internet usage, stopping at the first match. Missing
     * dashboard data makes every list null and the result false.
     */
    private fun isBundleInUsage(selectedBundle: String?): Boolean {
        return isCallBundleFound(
            SessionManager.getInstance().getDashboardData()?.prepaid?.completeUsage?.consumption?.call,
            selectedBundle
        ) || isSmsBundleFound(
            SessionManager.getInstance().getDashboardData()?.prepaid?.completeUsage?.consumption?.sms,
            selectedBundle
        ) || isInternetBundleFound(
            SessionManager.getInstance().getDashboardData()?.prepaid?.completeUsage?.consumption?.internet,
            selectedBundle
        )
    }

    /**
     * An item matches only when its service code is valid and equals the selected code; a null
     * selected code never matches.
     */
    private fun isCallBundleFound(serviceList: List<CallItem?>?, selectedBundle: String?): Boolean {
        if (!serviceList.isNullOrEmpty()) {
            for (item in serviceList) {
                if (BundleParser.isValidValue(item?.serviceCode) && selectedBundle.equals(item?.serviceCode)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Same matching rule as for call items.
     */
    private fun isInternetBundleFound(serviceList: List<InternetItem?>?, selectedBundle: String?): Boolean {
        if (!serviceList.isNullOrEmpty()) {
            for (item in serviceList) {
                if (BundleParser.isValidValue(item?.serviceCode) && selectedBundle.equals(item?.serviceCode)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Same matching rule as for call items.
     */
    private fun isSmsBundleFound(serviceList: List<SmsItem?>?, selectedBundle: String?): Boolean {
        if (!serviceList.isNullOrEmpty()) {
            for (item in serviceList) {
                if (BundleParser.isValidValue(item?.serviceCode) && selectedBundle.equals(item?.serviceCode)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * An unknown balance counts as sufficient, so the subscription goes ahead.
     */
    private fun isBalanceLowForSubscription(price: String?): Boolean {
        val balance = DataManager.instance.getUserBalance()?.prepaidBalance?.balance
        if (balance != null && BundleParser.toNumber(balance) < BundleParser.toNumber(price)) {
            return true
        }
        return false
    }

    /**
     * Catches every exception so that an analytics failure cannot interrupt the price check that
     * has just been sent.
     */
    private fun logIncentiveSelection() {
        try {
            Analytics.logByobIncentiveSelection(
                _validityProperty,
                myobBundleData.value.dataValue,
                myobBundleData.value.onnetValue,
                myobBundleData.value.offnetValue,
                myobBundleData.value.smsValue
            )
        } catch (e: Exception) {
        }
    }

    /**
     * The incentive keys must match the `insentiveType` values on the rows. PRICE_CHECK and SUB
     * are the action values sent to the API, and the three gradients are cycled by
     * `removeSavedOffer`.
     */
    companion object {
        val VALIDITY_KEY = "validity"
        val DATA_KEY = "data"
        val ONNET_KEY = "onnet"
        val OFFNET_KEY = "offnet"
        val SMS_KEY = "sms"
        val PRICE_CHECK = "pricecheck"
        val SUB = "sub"
        val RESUB = "resub"
        val GRADIENT_COLORS_FIRST: List<Color> = listOf(firstGradientStart, gradientEnd)
        val GRADIENT_COLORS_SECOND: List<Color> = listOf(secondGradientStart, secondGradientEnd)
        val GRADIENT_COLORS_THIRD: List<Color> = listOf(secondGradientEnd, gradientEnd)
    }


}
