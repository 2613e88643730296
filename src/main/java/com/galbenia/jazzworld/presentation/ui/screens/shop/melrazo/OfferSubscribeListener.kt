/*
 * Receives the outcome of the subscribe request. Both failure callbacks show a snackbar and hide
 * the loading indicator. Success hides the indicator, saves a SubscriptionRequest built from the
 * offer's selected values into the session, and sets flagState to true.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo

import snackbar.SnackbarHelper
import loader.LoadingIndicator
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import util.SessionManager
import utils.StringUtils
import subscription.SubscriptionRequest
import bundles.BundleType

class OfferSubscribeListener internal constructor(
    private val offer: OfferObject,
    private val group: String,
    private val viewModel: MelraZoViewModel
) : SubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {
    override fun onSubscribeUnSubscribeFailure(failureMessage: String, details: String?) {
        SnackbarHelper.show(true, failureMessage)
        LoadingIndicator.hide()
    }

    override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
        // Without a bottom label the offer's error response is shown instead.
        if (StringUtils.hasText(offerData.bottomLabel)) {
            SnackbarHelper.show(true, offerData.bottomLabel ?: "")
        } else {
            SnackbarHelper.show(true, offerData.errorResponse ?: "")
        }
        LoadingIndicator.hide()
    }

    override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse) {
        LoadingIndicator.hide()
        // Any missing offer field becomes an empty string, and the first argument is always null.
        // Only the exact group "ir_bundles" selects BundleType.irType(); every other group gets
        // the default type.
        val model = SubscriptionRequest(
            null,
            offer.offerName ?: "",
            if (group == "ir_bundles") BundleType.irType() else BundleType.defaultType(),
            offer.selectedMbs ?: "",
            offer.selectedOnnetMin ?: "",
            offer.selectedOffnetMin ?: "",
            offer.selectedSMS ?: "",
            offer.price ?: ""
        )
        SessionManager.instance().saveSubscriptionRequest(model)
        // The flag is raised only after the session save, so anything reacting to it finds the
        // subscription already stored.
        viewModel.flagState.value = true
    }
}
