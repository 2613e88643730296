/*
 * Collects the emissions of a bundle-subscription request flow and reacts to each state. A loading
 * state shows the loader, and success and failure both hide it. Both outcomes build the same
 * OfferObject from the request and catalog bundle and log it to analytics with a success or
 * failure result. Only success deducts the amount through the view model, saves a
 * SubscriptionRequest built from the four shared references in the session, and raises the view
 * model's flagState. Failure instead chooses by error code between only logging and showing a
 * snackbar.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo

import android.content.Context
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.melrazo.request.MagicBundleRequest
import com.galbenia.jazzworld.data.appmodels.melrazo.response.CatalogBundleList
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.response.ByobCheckPriceSubscribeResponse
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.atomic.AtomicReference
import app.util.AppLogger
import utils.SessionManager
import requests.SubscriptionRequest
import analytics.ViewModelAnalytics
import analytics.BundleType
import analytics.ResultType
import snackbar.SnackbarHelper
import loader.LoadingIndicator

/**
 * The four AtomicReferences are read only when a success arrives, so whatever other code writes
 * into them before then is what ends up in the saved request.
 */
class ApiResponseCollector(
    private val showLoader: Boolean,
    private val showErrors: Boolean,
    private val magicRequest: MagicBundleRequest,
    private val catalogBundle: CatalogBundleList?,
    private val context: Context,
    private val action: String?,
    private val refFirst: AtomicReference<String?>,
    private val refSecond: AtomicReference<String?>,
    private val refThird: AtomicReference<String?>,
    private val refFourth: AtomicReference<String?>,
    private val viewModel: MelraZoViewModel
) : FlowCollector<Any?> {

    /**
     * The flow must emit only non-null ApiResources values; anything else fails this unchecked
     * cast before handleResponse runs.
     */
    override suspend fun emit(value: Any?) {
        handleResponse(value as ApiResources<Any?>)
    }

    suspend fun handleResponse(value: ApiResources<Any?>) {
        AppLogger.log("api", "lunchApiRequest -> collect")
        when (value) {
            is ApiResources.Loading -> {
                AppLogger.log("api", "lunchApiRequest -> Loading....")
                if (showLoader) {
                    LoadingIndicator.show()
                }
            }

            is ApiResources.Success -> {
                // Hiding uses the same flag as showing, so a collector built with showLoader false
                // never touches the indicator.
                if (showLoader) {
                    LoadingIndicator.hide()
                }
                val successResponse = value.data as ByobCheckPriceSubscribeResponse?
                val offerName = magicRequest.offerName
                val amount = magicRequest.amount
                val claimBalance = BundleType.defaultClaimBalance()
                val suggestedFor = magicRequest.validity
                // A null catalogBundle leaves bundleId null in the logged offer.
                val bundleType = catalogBundle?.productCode
                val baseType = BundleType.defaultBaseType()

                val offerData = OfferObject(
                    suggestedFor = suggestedFor,
                    offerName = offerName,
                    claimBalance = claimBalance,
                    price = amount,
                    offerDescription = "",
                    bundleId = bundleType,
                    baseType = baseType,
                    shortDecAll = ""
                )

                // The balance is deducted only when the request carries an amount; a null amount
                // skips this step, but the analytics and session steps still run.
                magicRequest.amount?.let {
                    viewModel.deductBalanceFor(context, it)
                }
                ViewModelAnalytics.logOfferSubscription(
                    context = context,
                    toggleState = ResultType.success(),
                    offerData = offerData,
                    isNotAppLaunch = false,
                    action = action,
                    responseMessage = "Success"
                )

                // A null offerName or amount becomes an empty string here, while any of the four
                // labels stays null if its reference was never set.
                val subscriptionRequest = SubscriptionRequest(
                    offerName = magicRequest.offerName ?: "",
                    offerType = BundleType.defaultOfferType(),
                    label = refFirst.get(),
                    subLabel = refSecond.get(),
                    lastTitle = refThird.get(),
                    lastSubLabel = refFourth.get(),
                    rerquireBalance = magicRequest.amount ?: ""
                )

                SessionManager.getInstance()
                    .saveSubscriptionRequest(subscriptionRequest)
                // The flag is raised last, after the request is saved, and only on success; the
                // failure branch never sets it.
                viewModel.flagState.value = true
            }

            is ApiResources.Failure -> {
                if (showLoader) {
                    LoadingIndicator.hide()
                }
                // Code 1211 with data present and code 1 are only logged; every other failure
                // shows its message when showErrors is set. For example, code 1211 with null data
                // is not treated as cached and reaches the snackbar check, and a null message is
                // shown as the text null.
                if (value.data != null && value.errorState?.errorCode == "1211") {
                    AppLogger.log("api", "data source is CACHE msg -> " + value.errorState?.errorMessage)
                } else {
                    if (value.errorState?.errorCode == "1") {
                        AppLogger.log("api", "data source is SafeMode On msg -> " + value.errorState?.errorMessage)
                    } else if (showErrors) {
                        SnackbarHelper.showSnackbar(failureMessage = value.errorState?.errorMessage.toString())
                    }
                }

                val cacheData = value.data
                // toString() on a null code gives the text "null"; a null message stays null.
                val errorState = ResponseState(value.errorState?.errorCode.toString(), value.errorState?.errorMessage)
                val successResponse = cacheData as ByobCheckPriceSubscribeResponse?
                val offerName = magicRequest.offerName
                val amount = magicRequest.amount
                val claimBalance = BundleType.defaultClaimBalance()
                val suggestedFor = magicRequest.validity
                val bundleType = catalogBundle?.productCode
                val baseType = BundleType.defaultBaseType()

                val offerData = OfferObject(
                    suggestedFor = suggestedFor,
                    offerName = offerName,
                    claimBalance = claimBalance,
                    price = amount,
                    offerDescription = "",
                    bundleId = bundleType,
                    baseType = baseType,
                    shortDecAll = ""
                )
                // A null responseDesc falls back to the network-error message.
                val message = errorState.responseDesc ?: context.getString(R.string.error_msg_network)
                // Failure logs analytics with the same offer shape as success, but it does not
                // deduct balance, save a request or touch flagState.
                ViewModelAnalytics.logOfferSubscription(
                    context = context,
                    toggleState = ResultType.failure(),
                    offerData = offerData,
                    isNotAppLaunch = false,
                    action = action,
                    responseMessage = message
                )
            }
        }
    }
}
