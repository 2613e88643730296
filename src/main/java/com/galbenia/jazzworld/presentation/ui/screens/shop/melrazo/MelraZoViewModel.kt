/*
 * Backs the roaming and bundle shop screen by holding its state in flows, loading AI questions,
 * AI-matched offers and roaming VAS status through MelraZoRepo, and starting subscriptions.
 * Repository flows are collected on Dispatchers.IO by collector and listener objects that are
 * handed this view model, so they can reach its internal flows and helpers. A typical path runs
 * from the questions in bundleFlow to the answers passed to fetchOfferByOptions, then to
 * catalogFlow, whose AI and catalog bundles buildCatalogBundles merges; a chosen bundle goes to
 * openCatalogBundle or openIrBundle. Roaming toggles run from filterVasItems to updateToggleState
 * and, on click, through a dialog into handleSubscription.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo

import app.analytics.Analytics
import analytics.BundleType
import analytics.ToggleAction
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.balance.model.TryAgainPopupData
import app.melrazo.viewmodel.AiQuestionsCollector
import app.melrazo.viewmodel.BundleResponseCollector
import app.melrazo.viewmodel.LunchApiStartAction
import app.melrazo.viewmodel.OfferByNameCollector
import app.melrazo.viewmodel.OfferByNameStartAction
import app.melrazo.viewmodel.OfferSubscribeCoroutine
import app.melrazo.viewmodel.VasSubscribeListener
import app.myaccount.IRCheck
import app.myaccount.SuccessBSState
import app.popup.PopUpOpenCloseAndDataModel
import callbacks.ActionCallback
import com.galbenia.jazzworld.data.appmodels.melrazo.response.AiQuestionsResponse
import game2.GeneralPopupData
import vasdialogs.RoamingDialogs
import com.galbenia.jazzworld.data.appmodels.melrazo.request.AiOfferByRange
import com.galbenia.jazzworld.data.appmodels.melrazo.request.MagicBundleRequest
import com.galbenia.jazzworld.data.appmodels.melrazo.response.AiBundlesList
import com.galbenia.jazzworld.data.appmodels.melrazo.response.CatalogBundleList
import com.galbenia.jazzworld.data.appmodels.melrazo.response.IrBundleList
import com.galbenia.jazzworld.data.appmodels.melrazo.response.OfferByNameResponse
import com.galbenia.jazzworld.data.appmodels.melrazo.response.questionAnswersList
import com.galbenia.jazzworld.usecase.dashboard.models.response.CallItem
import com.galbenia.jazzworld.usecase.dashboard.models.response.InternetItem
import com.galbenia.jazzworld.usecase.dashboard.models.response.SmsItem
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.melrazo.MelraZoRepo
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import loader.LoadingIndicator
import utils.AppConstants
import app.util.AppUtils
import app.util.RootValues
import utils.StringUtils

/**
 * The repository is internal rather than private, so code in the same module that holds this view
 * model can call it directly.
 */
class MelraZoViewModel(
    internal val melraZoRepo: MelraZoRepo
) : ViewModel() {

    /**
     * Null until an AI questions response is stored; being internal lets module code such as the
     * collectors set it.
     */
    internal val _bundleFlow = MutableStateFlow<AiQuestionsResponse?>(null)
    val bundleFlow: StateFlow<AiQuestionsResponse?> = _bundleFlow

    /**
     * Null means no offers are loaded: it starts null and clearCatalogBundle resets it before each
     * new offer search. While it is null, buildCatalogBundles returns an empty list.
     */
    internal val _catalogFlow = MutableStateFlow<OfferByNameResponse?>(null)
    val catalogFlow: StateFlow<OfferByNameResponse?> = _catalogFlow

    // Roaming VAS items filtered for the current user type
    internal val _vasItemsFlow = MutableStateFlow<List<VasListItemModel>?>(null)
    val vasItemsFlow: StateFlow<List<VasListItemModel>?> = _vasItemsFlow

    private val _openClosePackagePopUpFlow = MutableStateFlow(PopUpOpenCloseAndDataModel())
    val packagePopUpFlow: StateFlow<PopUpOpenCloseAndDataModel> = _openClosePackagePopUpFlow

    val lowBalancePopupState = MutableStateFlow(TryAgainPopupData())

    val flagState = MutableStateFlow(false)

    // Popup state for showing dialogs
    val popupDataState = MutableStateFlow(GeneralPopupData())

    /**
     * There is no replay, so a value emitted while nothing collects is lost, and emit suspends
     * until current subscribers take it.
     */
    internal val _sharedEvents = MutableSharedFlow<String>()
    val sharedEventsFlow: SharedFlow<String> = _sharedEvents

    private val _successDataState: MutableStateFlow<SuccessBSState> =
        MutableStateFlow(SuccessBSState())

    val successDataFlow: StateFlow<SuccessBSState> =
        _successDataState.asStateFlow()

    private val _toggleState = MutableStateFlow(IRCheck())
    val toggleFlow: StateFlow<IRCheck> = _toggleState.asStateFlow()

    val pendingActionState = MutableStateFlow<Any?>(null)

    // The swatch image of the first AI bundle found, shown on the bundle cards
    val errorState = MutableStateFlow("")

    // The question whose options the option dialog shows
    private val _answersFlow = MutableSharedFlow<questionAnswersList?>(replay = 1)
    /**
     * Because one value is replayed, a collector that subscribes after emitSelectedAnswer still
     * receives the last question passed in, including null.
     */
    val answersFlow: SharedFlow<questionAnswersList?> = _answersFlow.asSharedFlow()

    fun emitSelectedAnswer(question: questionAnswersList?) {
        _answersFlow.tryEmit(question)
    }

    /**
     * A blank value is emitted before each "true" or "false" result, so two results in a row never
     * sit next to each other as equal values on the flow. Both emits run in one coroutine, so
     * their order is kept.
     */
    fun emitEligibility(catalogBundleList: CatalogBundleList?) {
        val eligible = isBundleEligible(extractValidityDays(catalogBundleList?.validityValue))
        viewModelScope.launch {
            _sharedEvents.emit("")
            _sharedEvents.emit(eligible.toString())
        }
    }

    /**
     * The days part of the chosen bundle's validity must equal the configured eligible validity,
     * and the user's dashboard usage must include the configured eligible service code; an invalid
     * days string fails at once.
     */
    private fun isBundleEligible(userSelectedBundle: String): Boolean =
        StringUtils.isValidString(userSelectedBundle)
                && userSelectedBundle == AppConstants.BundleKeys.getEligibleValidity()
                && hasUsageForBundle(AppConstants.BundleKeys.getEligibleServiceCode())

    /**
     * Reads prepaid consumption from the RootValues singleton and stops at the first of call, SMS
     * or internet that has a matching service code; with no dashboard data every list is null, so
     * the result is false.
     */
    private fun hasUsageForBundle(userSelectedBundle: String): Boolean {
        return hasMatchingCallService(
            RootValues.getInstance().dashboardData?.prepaid?.completeUsage?.consumption?.call,
            userSelectedBundle
        ) ||
                hasMatchingSmsService(
                    RootValues.getInstance().dashboardData?.prepaid?.completeUsage?.consumption?.sms,
                    userSelectedBundle
                ) ||
                hasMatchingInternetService(
                    RootValues.getInstance().dashboardData?.prepaid?.completeUsage?.consumption?.internet,
                    userSelectedBundle
                )
    }

    private fun hasMatchingCallService(
        serviceList: List<CallItem?>?,
        userSelectedBundle: String
    ): Boolean {
        // The early return leaves the whole function on the first match; items that are null or
        // have an invalid service code are passed over.
        serviceList?.forEach { item ->
            if (StringUtils.isValidString(item?.serviceCode)
                && userSelectedBundle == item?.serviceCode
            ) {
                return true
            }
        }
        return false
    }

    private fun hasMatchingSmsService(
        serviceList: List<SmsItem?>?,
        userSelectedBundle: String
    ): Boolean {
        // Same matching rule as the call list, applied to SMS items.
        serviceList?.forEach { item ->
            if (StringUtils.isValidString(item?.serviceCode)
                && userSelectedBundle == item?.serviceCode
            ) {
                return true
            }
        }
        return false
    }

    private fun hasMatchingInternetService(
        serviceList: List<InternetItem?>?,
        userSelectedBundle: String
    ): Boolean {
        // Same matching rule as the call list, applied to internet items.
        serviceList?.forEach { item ->
            if (StringUtils.isValidString(item?.serviceCode)
                && userSelectedBundle == item?.serviceCode
            ) {
                return true
            }
        }
        return false
    }

    // Helper function to extract validity days from validityValue (e.g., "7 days" → "7")
    fun extractValidityDays(validityValue: String?): String {
        return try {
            // Keeps the text before the first space, so a value with no space is returned whole
            // and null gives "".
            validityValue?.split(" ")?.get(0) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    internal fun logOfferByRangeEvent(
        requestModel: AiOfferByRange?,
        offerByNameResponse: OfferByNameResponse?,
        failureReason: String?
    ) {
        // Hands the request, the response and any failure reason to Analytics in one event.
        Analytics.logOfferByRange(requestModel, offerByNameResponse, failureReason)
    }

    fun onVasItemClicked(vasListItemModel: VasListItemModel, context: Context) {
        val offerObject = OfferObject()
        offerObject.serviceCode = vasListItemModel.productCode
        offerObject.productCode = vasListItemModel.productCode
        offerObject.type =
            BundleType.getIrBundle()

        // A toogle of "1" means the item is on, so a click turns it off; any other value leads to
        // a subscribe.
        val action = if (vasListItemModel.toogle == "1") "unsubscribe" else "subscribe"
        val subs = when (DataManager.instance.getUserData()?.type ?: AppConstants.getPrepaidType()) {
            AppConstants.getPrepaidType() -> {
                Pair(
                    _vasItemsFlow.value?.filter { it?.type == "IR" }?.getOrNull(0),
                    _vasItemsFlow.value?.filter { it?.type == "IR-Prepaid-Data" }?.getOrNull(0)
                )
            }

            else -> {
                Pair(
                    _vasItemsFlow.value?.filter { it?.type == "IR-Postpaid-Voice" }?.getOrNull(0),
                    _vasItemsFlow.value?.filter { it?.type == "IR-Postpaid-Data" }?.getOrNull(0)
                )
            }
        }

        // Turning on asks to confirm, turning off asks to cancel; confirming toggles the item.
        val callback = object : ActionCallback {
            // Only a confirm starts the API call, and VasItemToggleAction is the success step
            // passed into handleSubscription.
            override fun onConfirm() = handleSubscription(context, vasListItemModel, action, offerObject, VasItemToggleAction(this@MelraZoViewModel, vasListItemModel))
            override fun onCancel() = Unit
        }
        // Subscribing shows the confirm dialog and unsubscribing shows the cancel dialog; both use
        // the item's title and subtitle with the same callback.
        if (action == "subscribe") RoamingDialogs.showConfirmDialog(context, vasListItemModel.title, vasListItemModel.subTitle, callback)
        else RoamingDialogs.showCancelDialog(context, vasListItemModel.title, vasListItemModel.subTitle, callback)
    }

    internal fun handleSubscription(
        context: Context,
        mItem: VasListItemModel,
        action: String,
        offerObject: OfferObject,
        onSuccess: () -> Unit
    ) {
        // The state passed to the listener is worked out from toogle "0" alone, separately from
        // the action string.
        val subState = if (mItem.toogle.equals("0"))
            ToggleAction.getSubscribe()
        else
            ToggleAction.getUnsubscribe()

        // viewModelScope runs on the main dispatcher, so the loading indicator is shown there
        // before the repository call. This method does not hide it.
        viewModelScope.launch {
            LoadingIndicator.show()
            melraZoRepo.subUnSubApis(
                action,
                offerObject,
                VasSubscribeListener(onSuccess, mItem, action, context, this@MelraZoViewModel, subState)
            )
        }
    }

    internal fun deductPrepaidBalance(context: Context, price: String?) {
        // Only prepaid users with a valid price have their cached balance reduced. The prepaid
        // balance object is changed in place, then the whole balance is passed to
        // updateUserBalance.
        if (DataManager.instance.isPrepaid() && StringUtils.isValidString(price)) {
            DataManager.instance.userBalance?.prepaidBalance?.apply {
                balance = AppUtils.subtractBalance(
                    DataManager.instance.userBalance?.prepaidBalance?.balance, price
                )
            }
            DataManager.instance.updateUserBalance(
                context,
                DataManager.instance.userBalance
            )
        }
    }

    fun logToggleEvent(source: String?, toggleState: String?, toggleType: String?, failureReason: String?) {
        // Null values are sent to Analytics as empty strings.
        Analytics.logToggleEvent(source.orEmpty(), toggleState.orEmpty(), toggleType.orEmpty(), failureReason.orEmpty())
    }

    fun setLowBalancePopupData(lowBalancePopupData: TryAgainPopupData) {
        lowBalancePopupState.value = lowBalancePopupData
    }

    fun setPackagePopUpOpenClose(packagePopUpOpenCloseModel: PopUpOpenCloseAndDataModel) {
        _openClosePackagePopUpFlow.value = packagePopUpOpenCloseModel
    }

    fun setPopupData(popupData: GeneralPopupData) {
        popupDataState.value = popupData
    }

    // Filters the VAS items for the given user type
    internal fun filterVasItems(type: String?, vasItods: List<VasListItemModel>?) {
        // A null list changes nothing. Prepaid users keep IR voice and prepaid data items in
        // ascending order, postpaid users keep postpaid voice and data items in descending order,
        // and any other type leaves the flow as it was.
        vasItods?.let {
            // Filter and sort based on user type
            if (type == AppConstants.getPrepaidType()) {
                _vasItemsFlow.value = it.filter { item ->
                    item.type == "IR" || item.type == "IR-Prepaid-Data"
                }.sortedWith(VasTypeAscComparator())
            } else if (type == AppConstants.getPostpaidType()) {
                _vasItemsFlow.value = it.filter { item ->
                    item.type == "IR-Postpaid-Voice" || item.type == "IR-Postpaid-Data"
                }.sortedWith(VasTypeDescComparator())
            }
            // Emit updated state for collectors
            updateToggleState()
        }
    }

    fun setSuccessData(successData: SuccessBSState) {
        _successDataState.value = successData
    }

    // Subscribes to IR or catalog bundles
    private fun launchBundleFlow(
        context: Context,
        data: OfferObject,
        type: String,
        eventName: String
    ) {
        // Identifiers are compared ignoring case, and any identifier other than ir_bundles or
        // catalog_bundle starts nothing. OfferSubscribeCoroutine is the coroutine body itself.
        if (type.equals("ir_bundles", ignoreCase = true) || type.equals("catalog_bundle", ignoreCase = true)) {
            viewModelScope.launch(
                block = OfferSubscribeCoroutine(context, eventName, data, type, this@MelraZoViewModel)
            )
        }
    }

    // Update toggle state based on current VAS items
    internal fun updateToggleState() {
        // update retries the lambda if the state changes meanwhile. Data is on when any prepaid or
        // postpaid data item has toogle "1", and voice when any IR or postpaid voice item does.
        _toggleState.update { entry ->
            vasItemsFlow.value?.let { vasItems ->
                val hasData = vasItems.any {
                    (it.type == "IR-Prepaid-Data" && it.toogle == "1") ||
                            (it.type == "IR-Postpaid-Data" && it.toogle == "1")
                }
                val hasVoice = vasItemsFlow.value?.any {
                    (it.type == "IR" && it.toogle == "1") ||
                            (it.type == "IR-Postpaid-Voice" && it.toogle == "1")
                }
                entry.copy(dataCheck = hasData, voiceCheck = hasVoice!!)
            }!!
        }
    }

    fun openCatalogBundle(
        context: Context,
        offersList: CatalogBundleList?,
        useCaseName: String
    ) {
        // Each amount starts at "0", so a missing attribute is sent as "0", while an attribute
        // that is present but null is sent as "". These references are later passed on to
        // BundleResponseCollector as shared holders.
        val onNetLocal = AtomicReference<String?>("0")
        val offNetLocal = AtomicReference<String?>("0")
        val smsLocal = AtomicReference<String?>("0")
        val mbLocal = AtomicReference<String?>("0")

        // For attributes [on-net "100", sms null], the amounts become on-net "100", off-net "0",
        // sms "" and data "0". Type matching ignores case, and a later attribute of the same type
        // overwrites an earlier one.
        offersList?.offerAttributes?.offerAttributesList?.forEach { item ->
            when {
                item.type.equals("on-net", ignoreCase = true) -> onNetLocal.set(item.value ?: "")
                item.type.equals("off-net", ignoreCase = true) -> offNetLocal.set(item.value ?: "")
                item.type.equals("sms", ignoreCase = true) -> smsLocal.set(item.value ?: "")
                // Data amounts are read from any of three type names: Mbs, data or internet.
                item.type.equals("Mbs", ignoreCase = true) || item.type.equals("data", ignoreCase = true) || item.type.equals("internet", ignoreCase = true) ->
                    mbLocal.set(item.value ?: "")
            }
        }

        // Handle identifier-specific logic: check for magic bundle here
        if (offersList?.identifier.equals("magic_bundle", ignoreCase = true)) {
            val magicBundleRequestModel = MagicBundleRequest()
            magicBundleRequestModel.offerName = offersList?.offerName ?: ""
            magicBundleRequestModel.validity = offersList?.validityValue ?: ""
            magicBundleRequestModel.amount = offersList?.price ?: ""
            // Magic bundles are always sent with action "sub" and subscribe directly through the
            // repository.
            magicBundleRequestModel.action = "sub"
            magicBundleRequestModel.onNetMin = onNetLocal.get()
            magicBundleRequestModel.offNetMin = offNetLocal.get()
            magicBundleRequestModel.sms = smsLocal.get()
            magicBundleRequestModel.data = mbLocal.get()

            // Magic bundles subscribe directly through the repository
            viewModelScope.launch(Dispatchers.IO) {
                melraZoRepo.magicBundleSubscribe(
                    magicBundleRequestModel,
                    offersList?.identifier ?: "",
                    useCaseName,
                    offersList?.productCode ?: ""
                ).onStart(LunchApiStartAction())
                    .collect(
                        BundleResponseCollector(
                            true,
                            true,
                            magicBundleRequestModel,
                            offersList,
                            context,
                            useCaseName,
                            mbLocal,
                            onNetLocal,
                            offNetLocal,
                            smsLocal,
                            this@MelraZoViewModel
                        )
                    )
            }
        } else {
            // Other bundles go through launchBundleFlow
            val offerObject = OfferObject().apply {
                offerName = offersList?.offerName
                // The type is set to IR only when the identifier matches "ir_bundles" exactly,
                // while launchBundleFlow accepts it in any case.
                this.type = if (offersList?.identifier == "ir_bundles") BundleType.getIrBundle() else BundleType.getCatalogBundle()
                price = offersList?.price ?: ""
                productCode = offersList?.productCode ?: ""
                serviceGroup = offersList?.serviceGroup ?: ""
                serviceCode = offersList?.serviceCode ?: ""
                selectedMbs = mbLocal.get()
                selectedOnnetMin = onNetLocal.get()
                selectedOffnetMin = offNetLocal.get()
                selectedSMS = smsLocal.get()
            }
            launchBundleFlow(
                context,
                offerObject,
                offersList?.identifier ?: "",
                useCaseName
            )
        }
    }

    fun openIrBundle(
        context: Context,
        irBundleList: IrBundleList?,
        useCaseName: String
    ) {
        // Unlike openCatalogBundle, amounts here default to "" and only "Mbs" is read as data. For
        // example, [On-net "50", Mbs "200"] gives on-net "50", data "200", and off-net and SMS "".
        var onNetLocal = ""
        var offNetLocal = ""
        var smsLocal = ""
        var mbLocal = ""

        irBundleList?.offerAttributes?.offerAttributesList?.forEach { item ->
            when {
                item.type.equals("On-net", ignoreCase = true) -> onNetLocal = item.value ?: ""
                item.type.equals("Off-net", ignoreCase = true) -> offNetLocal = item.value ?: ""
                item.type.equals("sms", ignoreCase = true) -> smsLocal = item.value ?: ""
                item.type.equals("Mbs", ignoreCase = true) -> mbLocal = item.value ?: ""
            }
        }

        val offerObject = OfferObject().apply {
            offerName = irBundleList?.offerName
            this.type = if (irBundleList?.identifier == "ir_bundles") BundleType.getIrBundle() else BundleType.getCatalogBundle()
            price = irBundleList?.price ?: ""
            productCode = irBundleList?.productCode ?: ""
            serviceGroup = irBundleList?.serviceGroup ?: ""
            serviceCode = irBundleList?.serviceCode ?: ""
            selectedOnnetMin = onNetLocal
            selectedOffnetMin = offNetLocal
            selectedSMS = smsLocal
            selectedMbs = mbLocal
        }

        launchBundleFlow(
            context,
            offerObject,
            irBundleList?.identifier ?: "",
            useCaseName
        )
    }

    /**
     * AI bundles come first, each turned into a new CatalogBundleList, followed by the catalog
     * bundles appended as the same objects. If no offers are loaded, the list is empty.
     */
    fun buildCatalogBundles(): ArrayList<CatalogBundleList> {
        val combinedList = ArrayList<CatalogBundleList>()

        // Safely handle AI bundles
        _catalogFlow.value?.offers?.aiBundles?.aiBundlesList?.forEach { sourceBundle ->
            val targetBundle = CatalogBundleList()
            copyBundleFields(sourceBundle, targetBundle)
            combinedList.add(targetBundle)
        }

        // Safely handle catalog/Voice bundles
        _catalogFlow.value?.offers?.catalogBundles?.catalogBundleList?.let {
            combinedList.addAll(it)
        }

        return combinedList
    }

    private fun copyBundleFields(source: AiBundlesList, target: CatalogBundleList) {
        // Only these ten fields are copied; every other field of the target keeps its default
        // value.
        target.apply {
            price = source.price
            validityValue = source.validityValue
            priceTaxLabel = source.priceTaxLabel
            subscribeButtonCheck = source.subscribeButtonCheck
            offerAttributes = source.offerAttributes
            bannerImage = source.bannerImage
            offerName = source.offerName
            identifier = source.identifier
            gradient = source.gradient
            swatchImage = source.swatchImage
        }
    }

    suspend fun loadAiQuestions() {
        // This launches in viewModelScope and returns at once, so callers are not suspended
        // until the questions arrive.
        viewModelScope.launch(Dispatchers.IO) {
            // If the repository returns no flow, nothing is collected.
            melraZoRepo.getAiQuestions()
                ?.onStart(LunchApiStartAction())
                ?.collect(AiQuestionsCollector(true, true, this@MelraZoViewModel))
        }
    }

    fun loadUserStatus() {
        // When there is no user data, the user is treated as prepaid. The same type is given to
        // both the repository and VasListResultHandler.
        val type = DataManager.instance.getUserData()?.type ?: AppConstants.getPrepaidType()
        viewModelScope.launch(Dispatchers.IO) {
            melraZoRepo.getStatusApis(type, VasListResultHandler(this@MelraZoViewModel, type))
        }
    }

    fun fetchOfferByOptions(selectedOptionList: List<questionAnswersList>) {
        // The old offers are cleared before the request, so nothing from a previous search is
        // shown while it runs.
        clearCatalogBundle()
        val requestBody = AiOfferByRange().apply {
            // For each question, the unit picks the min and max range to fill, and only the first
            // selected option counts. With nothing selected, both values are null, unknown units
            // are ignored, and a repeated unit overwrites the earlier one.
            selectedOptionList.forEach { question ->
                when {
                    // For example, an Mbs question whose second option (min 500, max 1000) is
                    // selected gives minMbs 500 and maxMbs 1000.
                    question.unit.equals("Mbs", ignoreCase = true) -> {
                        val selected = question.answersOptions?.filter { it.isSelected }
                        minMbs = selected?.getOrNull(0)?.min
                        maxMbs = selected?.getOrNull(0)?.max
                    }
                    question.unit.equals("onnet", ignoreCase = true) -> {
                        val selected = question.answersOptions?.filter { it.isSelected }
                        minOnnet = selected?.getOrNull(0)?.min
                        maxOnnet = selected?.getOrNull(0)?.max
                    }
                    question.unit.equals("offnet", ignoreCase = true) -> {
                        val selected = question.answersOptions?.filter { it.isSelected }
                        minOffnet = selected?.getOrNull(0)?.min
                        maxOffnet = selected?.getOrNull(0)?.max
                    }
                    question.unit.equals("sms", ignoreCase = true) -> {
                        val selected = question.answersOptions?.filter { it.isSelected }
                        minSms = selected?.getOrNull(0)?.min
                        maxSms = selected?.getOrNull(0)?.max
                    }
                    question.unit.equals("price", ignoreCase = true) -> {
                        val selected = question.answersOptions?.filter { it.isSelected }
                        minPrice = selected?.getOrNull(0)?.min
                        maxPrice = selected?.getOrNull(0)?.max
                    }
                }
            }
        }

        // The request body is also handed to OfferByNameCollector along with this view model.
        viewModelScope.launch(Dispatchers.IO) {
            melraZoRepo.getOfferByName(requestBody)
                .onStart(OfferByNameStartAction())
                .collect(OfferByNameCollector(true, true, this@MelraZoViewModel, requestBody))
        }
    }

    fun clearCatalogBundle() {
        _catalogFlow.value = null
    }
}
