package com.galbenia.jazzworld.presentation.ui.screens.golootlo

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import apistate.ApiState
import app.success.model.SuccessUiData
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.golootlo.response.GoLootLoSubUnSubResponse
import com.galbenia.jazzworld.appmodels.golootlo.response.bundleresponse.Bundles
import com.galbenia.jazzworld.appmodels.golootlo.response.bundleresponse.GoLootLoBundleResponse
import com.galbenia.jazzworld.appmodels.golootlo.response.statusresponse.GoLootLoStatusResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.di.setBaseUrl
import com.galbenia.jazzworld.data.network.genericapis.golootlo.GoLootLoBundleApi
import com.galbenia.jazzworld.data.network.genericapis.golootlo.GoLootLoStatusApi
import com.galbenia.jazzworld.data.network.genericapis.golootlo.GoLootLoSubUnsubApi
import com.galbenia.jazzworld.presentation.dialog.popups.try_again.TryAgainPopupData
import com.galbenia.jazzworld.utils.AppPreferences
import events.ByobUiEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import lowbalance.LowBalancePopupData

/**
 * The Golootlo screen's state: the page address for the signed-in user, the user's Golootlo status,
 * the bundles on offer and subscribing to one, through the Golootlo status, bundle and sub/unsub APIs.
 */
class GoLootoViewModel(private val context: Context) : ViewModel() {

    val bundleEventCollector = MutableSharedFlow<ByobUiEvent>()
    val statusEventCollector = MutableSharedFlow<ByobUiEvent>()
    val subUnsubEventCollector = MutableSharedFlow<ByobUiEvent>()
    val bundleResponse = MutableStateFlow<GoLootLoBundleResponse?>(null)
    val bundleList = mutableStateListOf<Bundles>()

    private val bundleState = MutableStateFlow<ApiState>(ApiState.Idle)
    val bundleApiState: StateFlow<ApiState> = bundleState
    private val statusState = MutableStateFlow<ApiState>(ApiState.Idle)
    val statusApiState: StateFlow<ApiState> = statusState
    private val subscriptionState = MutableStateFlow<ApiState>(ApiState.Idle)
    val golootloSubscriptionApiState: StateFlow<ApiState> = subscriptionState

    private val launchEffectTrigger = MutableStateFlow(false)
    private val goLootLoUrl = MutableStateFlow("")
    private val bundles = MutableStateFlow<List<Bundles>>(emptyList())
    private val selectedBundle = MutableStateFlow<Bundles?>(null)
    private val showSubscribedDialog = MutableStateFlow(false)
    private val lowBalancePopup = MutableStateFlow(LowBalancePopupData())
    private val tryAgainPopup = MutableStateFlow(TryAgainPopupData())
    private val successPopup = MutableStateFlow(SuccessUiData())
    private var discountId = ""
    /** The call a try-again repeats: the last one made. */
    private var lastCall: (() -> Unit)? = null

    init {
        // The bundle listener reports success before it fills bundleList: the offer follows the list.
        viewModelScope.launch { snapshotFlow { bundleList.toList() }.collect { loadBundles("") } }
        viewModelScope.launch { bundleEventCollector.collect { bundleState.value = toApiState(it) } }
        viewModelScope.launch { statusEventCollector.collect { statusState.value = toApiState(it) } }
        viewModelScope.launch {
            subUnsubEventCollector.collect {
                val state = toApiState(it)
                if (state is ApiState.Success) {
                    showSubscribedDialog.value = false
                    val result = state.data as? GoLootLoSubUnSubResponse
                    successPopup.value = SuccessUiData(
                        title = selectedBundle.value?.offerNameEn ?: "",
                        description = result?.msg ?: "",
                        buttonTitle = context.getString(R.string.ok),
                        isDialogAdded = true
                    )
                }
                subscriptionState.value = state
            }
        }
    }

    private fun toApiState(event: ByobUiEvent): ApiState = when (event) {
        is ByobUiEvent.Success -> ApiState.Success(event.data)
        is ByobUiEvent.Error -> {
            tryAgainPopup.value = TryAgainPopupData(message = event.message, showPopup = true)
            ApiState.Failure(event.message)
        }
        else -> ApiState.Idle
    }

    fun getLaunchEffectTrigger(): StateFlow<Boolean> = launchEffectTrigger
    fun getGoLootLoUrl(): StateFlow<String> = goLootLoUrl
    fun getBundles(): StateFlow<List<Bundles>> = bundles
    fun getSelectedBundle(): StateFlow<Bundles?> = selectedBundle
    fun getShowSubscribedDialog(): StateFlow<Boolean> = showSubscribedDialog
    fun getLowBalancePopup(): StateFlow<LowBalancePopupData> = lowBalancePopup
    fun getTryAgainPopup(): StateFlow<TryAgainPopupData> = tryAgainPopup
    fun getSuccessPopup(): StateFlow<SuccessUiData> = successPopup

    fun setShowSubscribedDialog(state: Boolean) { showSubscribedDialog.value = state }
    fun setLowBalancePopup(data: LowBalancePopupData) { lowBalancePopup.value = data }
    fun setTryAgainPopup(state: TryAgainPopupData) { tryAgainPopup.value = state }
    fun setSuccessPopup(data: SuccessUiData) { successPopup.value = data }

    /** Granted location permissions: the page is opened again for the user's location. */
    fun onPermissionsGranted() { launchEffectTrigger.value = true }
    fun onLocationPermissionsGranted() { launchEffectTrigger.value = true }

    /** Loads the Golootlo bundles on offer. */
    fun initData(context: Context) {
        bundleState.value = ApiState.Loading
        lastCall = { initData(context) }
        GoLootLoBundleApi.requestGoLootloBundleApi(context, BundleListener(this))
    }

    /** Publishes the loaded bundles and selects the one with the discount id given (else the screen's). */
    fun loadBundles(discountIdToSelect: String) {
        bundles.value = bundleList.toList()
        val wanted = discountIdToSelect.ifEmpty { discountId }
        selectBundle(bundleList.firstOrNull { it.discountId == wanted }
            ?: bundleList.getOrNull(GoLootLoStatusApi.seletedBundlePosition))
    }

    fun selectBundle(bundle: Bundles?) {
        bundleList.forEach { it.isSelected = it === bundle }
        selectedBundle.value = bundle
    }

    fun resetSelectedBundle() { selectBundle(bundleList.firstOrNull()) }

    /** Asks the user's Golootlo status; a user without an active subscription is offered the bundles. */
    fun checkGoLootLoStatus() {
        statusState.value = ApiState.Loading
        lastCall = { checkGoLootLoStatus() }
        GoLootLoStatusApi.requestGoLootloStatusApi(context, "", StatusListener(this, ""))
    }

    suspend fun handleStatusResponse(response: GoLootLoStatusResponse?, statusCode: String) {
        val subscribed = STATUS_ACTIVE.equals(response?.data?.status, ignoreCase = true)
        AppPreferences.getInstance().setGolootloSubscribed(subscribed)
        if (!subscribed) showSubscribedDialog.value = true
        statusEventCollector.emit(ByobUiEvent.Success(response))
    }

    fun subscribeToBundle(bundle: Bundles?) {
        subscriptionState.value = ApiState.Loading
        lastCall = { subscribeToBundle(bundle) }
        GoLootLoSubUnsubApi.requestGoLootloSubUnsubApi(context, "subscribe", bundle, "Golootlo", SubUnsubListener(this))
    }

    fun tryAgain(context: Context) { lastCall?.invoke() }

    fun loadDiscountId(context: Context, isFromLifeCycle: Int, isDiscountIdValue: String) {
        discountId = isDiscountIdValue
        fetchGoLootLoUrl(context, isFromLifeCycle, isDiscountIdValue)
    }

    /** The Golootlo page for the signed-in user (and the discount to open), on the backend's host. */
    fun fetchGoLootLoUrl(context: Context, isFromLifeCycle: Int, isDiscountIdValue: String) {
        val msisdn = DataManager.getInstance().getUserData(context)?.msisdn ?: ""
        goLootLoUrl.value = Uri.parse(setBaseUrl()).buildUpon().appendEncodedPath(GOLOOTLO_PAGE)
            .appendQueryParameter("msisdn", msisdn)
            .appendQueryParameter("discountId", isDiscountIdValue)
            .build().toString()
    }

    companion object {
        private const val STATUS_ACTIVE = "active"
        private const val GOLOOTLO_PAGE = "golootlo/web"
    }
}
