/*
 * Receives the outcome of an offer subscribe request and hides the loading indicator in every
 * callback. Failures become snacks. A success builds a MagicBundleFBLogModel from the offer's
 * name, category, selected amounts and price. It stores that model on the shared RootValues
 * instance and then sets the view model's flagState to true.
 */
package app.melrazo.viewmodel

import com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo.MelraZoViewModel
import app.analytics.BundleIds
import app.startup.hideLoading
import app.util.AppUtils
import app.util.RootValues
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import fblog.MagicBundleFBLogModel

/**
 * Listener for offer subscription response
 */
class OfferSubscribeListener internal constructor(
    private val offer: OfferObject,
    private val bundleType: String,
    private val viewModel: MelraZoViewModel
) : SubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {

    override fun onSubscribeUnSubscribeFailure(failureMessage: String, errorCode: String?) {
        // The snack is posted before the loader is hidden.
        setSnackStateWithDefaults(true, failureMessage)
        hideLoading()
    }

    /**
     * If bottomLabel is empty, the offer's error response is shown instead.
     */
    override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
        if (AppUtils.isNotEmptyString(offerData.bottomLabel)) {
            setSnackStateWithDefaults(true, offerData.bottomLabel.orEmpty())
        } else {
            setSnackStateWithDefaults(true, offerData.errorResponse.orEmpty())
        }
        hideLoading()
    }

    override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse) {
        // Missing offer fields below become empty strings rather than nulls in the log model.
        hideLoading()

        val bundleName = offer.offerName ?: ""
        // Only the exact, case-sensitive bundleType "ir_bundles" selects the IR category; any
        // other value, such as "IR_BUNDLES", uses the default category.
        val productCategory =
            if (bundleType == "ir_bundles")
                BundleIds.irBundlesCategory()
            else BundleIds.defaultBundlesCategory()
        val mbs = offer.selectedMbs ?: ""
        val onnet = offer.selectedOnnetMin ?: ""
        val offnet = offer.selectedOffnetMin ?: ""
        val sms = offer.selectedSMS ?: ""
        val price = offer.price ?: ""

        val magicBundleFBLogModel =
            MagicBundleFBLogModel("", bundleName, productCategory, mbs, onnet, offnet, sms, price)
        // Replaces any model stored earlier on the shared instance.
        RootValues.getInstance().magicBundleLog = magicBundleFBLogModel

        // The flag is only ever set to true here; nothing in this listener resets it.
        viewModel.flagState.value = true
    }
}
