/*
 * Handles each ApiResources emission of a bundle subscribe call and maps it to loader, balance,
 * analytics and snackbar effects. Loading shows the loader when showLoader is set, and Success or
 * Failure hides it again. Success builds an OfferObject from the request, deducts the amount from
 * prepaid balance and tracks a success event. It then stores a MagicBundleFBLogModel in RootValues
 * and sets viewModel.flagState to true. Failure picks whether to show a snackbar from the error
 * code, then tracks a failure event.
 */
package app.melrazo.viewmodel

import com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo.MelraZoViewModel
import android.content.Context
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.analytics.BundleIds
import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.util.RootValues
import app.widgets.setSnackState
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.melrazo.request.MagicBundleRequest
import com.galbenia.jazzworld.data.appmodels.melrazo.response.CatalogBundleList
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.response.ByobCheckPriceSubscribeResponse
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import fblog.MagicBundleFBLogModel
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.atomic.AtomicReference

/**
 * The four AtomicReference values are read only when a Success arrives, so whatever was set in
 * them before then is what gets logged.
 */
class BundleResponseCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val request: MagicBundleRequest,
    private val list: CatalogBundleList?,
    private val context: Context,
    private val sourceName: String,
    private val elementRef: AtomicReference<String?>,
    private val element1Ref: AtomicReference<String?>,
    private val element2Ref: AtomicReference<String?>,
    private val element3Ref: AtomicReference<String?>,
    private val viewModel: MelraZoViewModel
) : FlowCollector<ApiResources<*>> {

    /**
     * Delegates to handleResponse so this object can be passed straight to a Flow's collect.
     */
    override suspend fun emit(value: ApiResources<*>) {
        handleResponse(value)
    }

    /**
     * Each call handles exactly one state, so the loader is shown and hidden once per Loading and
     * terminal pair.
     */
    suspend fun handleResponse(resources: ApiResources<*>) {
        AppLogger.log("api", "lunchApiRequest -> collect");
        when (resources) {
            is ApiResources.Loading<*> -> {
                AppLogger.log("api", "lunchApiRequest -> Loading....");
                if (showLoader) {
                    showLoading()
                }
            }

            is ApiResources.Success<*> -> {
                if (showLoader) {
                    hideLoading()
                }
                val data = resources.data as ByobCheckPriceSubscribeResponse?
                val responseState = resources.responseState

                val offerObject = OfferObject(
                    validityValue = request.validity,
                    offerName = request?.offerName ,
                    offerCode = BundleIds.bundleCode(),
                    productCode = list?.productCode,
                    offerId = BundleIds.offerId() ,
                    price = request?.amount
                )

                // The balance is deducted only when the request carries a non-null amount; a null
                // amount skips it silently.
                request?.amount?.let { viewModel.deductPrepaidBalance(context, it)}
                AnalyticsTracker.trackOfferEventDefault(
                    context = context,
                    eventName = AnalyticsEvent.subscribeSuccessEvent(),
                    obj = offerObject,
                    isAppDialog = false,
                    sourceLauncher = sourceName,
                    errorMessage = "Success"
                )
                // Null element values and a null offerName become empty strings, so the log model
                // never holds nulls.
                val fbLogModel = MagicBundleFBLogModel(bundleName = request.offerName ?: "", bundleType = BundleIds.logBundleCode(), data = elementRef.get().orEmpty(), onnet = element1Ref.get().orEmpty(), offnet = element2Ref.get().orEmpty(), sms = element3Ref.get().orEmpty(), price = request?.amount ?: "")
                // This result is stored on the RootValues singleton, where a later Success
                // replaces it.
                RootValues.getInstance().magicBundleLog = fbLogModel
                // The flag is set only on Success and never reset here, so a Failure leaves its
                // previous value.
                viewModel.flagState.value = true
            }

            is ApiResources.Failure<*> -> {

                if (showLoader) {
                    hideLoading()
                }

                // Both conditions must hold: code 1211 with null data falls through to the
                // snackbar branch.
                if (resources.data != null && resources.errorState?.errorCode == "1211") {
                    AppLogger.log("api", "data source is CACHE msg -> ${resources.errorState?.errorMessage}");
                } else if (resources.errorState?.errorCode.equals("1")){
                    AppLogger.log("api", "data source is SafeMode On msg -> ${resources.errorState?.errorMessage}");
                } else {
                    // Only errors other than the two logged codes can raise a snackbar, and only
                    // when showError is set.
                    if (showError){
                        setSnackState(
                            message = resources.errorState?.errorMessage.toString()
                        )
                    }
                }

                val data = resources.data as ByobCheckPriceSubscribeResponse?
                val responseState= ResponseState(resources.errorState?.errorCode.toString(), resources.errorState?.errorMessage)

                val offerObject = OfferObject(
                    validityValue = request.validity,
                    offerName = request.offerName ,
                    offerCode = BundleIds.bundleCode(),
                    productCode = list?.productCode,
                    offerId = BundleIds.offerId(),
                    price = request. amount
                )
                // Every failure, the cache code 1211 included, reaches the failure event; its message
                // falls back to the network error string when responseDesc is null.
                AnalyticsTracker.trackOfferEventDefault(
                    context = context,
                    eventName = AnalyticsEvent.subscribeFailureEvent(),
                    obj = offerObject,
                    isAppDialog = false,
                    sourceLauncher = sourceName,
                    errorMessage =  responseState.responseDesc ?:  context.getString(R.string.error_msg_network),
                )
            }
        }
    }
}
